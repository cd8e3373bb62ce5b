/*
 * Plays songs as an Android service. onCreate puts two main-looper handlers into PlayerConstants,
 * registers the media-button receiver, creates the notification channel and posts a first
 * notification. The play/pause handler pauses, resumes the song it holds or loads the selected
 * one, as SONG_PAUSED and SONG_NUMBER say; the song-change handler always clears the pause flag
 * and loads the selected song. Both handlers finish by rebuilding the notification from current
 * and SONG_PAUSED. onDestroy releases the player and sets both handlers back to null, which makes
 * Controls drop any later command.
 */
package com.renvabex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.shemaroo.renvabex.R;

import java.io.IOException;

/**
 * Plays PlayerConstants.SONGS_LIST.get(SONG_NUMBER). Controls hands it play, pause and song
 * changes through the two handlers in PlayerConstants, and its notification sends the actions that
 * NotificationBroadcast receives.
 */
public class SongService extends Service {

    /**
     * notify and cancel use this same id, so each rebuild replaces the one notification instead of
     * adding another.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "player";

    /**
     * Package-visible so that NotificationBroadcastTest can check what plays.
     */
    MediaPlayer player;
    /**
     * The song that the player holds, null before one plays.
     */
    private MediaItem current;
    private NotificationManager notificationManager;
    private AudioManager audioManager;
    private ComponentName mediaButtonReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        // Built on the main looper, so whichever thread sends a message, it is handled on the main
        // thread, in the order it was sent.
        PlayerConstants.PLAY_PAUSE_HANDLER = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (PlayerConstants.SONG_PAUSED) {
                    if (player.isPlaying())
                        player.pause();
                } else if (current == PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER)) {
                    // Reference equality: the player already holds the selected song, so start
                    // resumes it where it paused. A null or different current falls through to
                    // playSong, which loads from the beginning.
                    player.start();
                } else {
                    playSong();
                }
                showNotification();
                return true;
            }
        });
        PlayerConstants.SONG_CHANGE_HANDLER = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Cleared before loading so that the rebuilt notification offers Pause; a next
                // press while paused starts the new song playing.
                PlayerConstants.SONG_PAUSED = false;
                playSong();
                showNotification();
                return true;
            }
        });

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mediaButtonReceiver = new ComponentName(this, new NotificationBroadcast().ComponentName());
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        showNotification();
    }

    private void playSong() {
        MediaItem song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        try {
            // reset returns the player to its idle state, which setDataSource requires, whether or
            // not a song was loaded before.
            player.reset();
            player.setDataSource(song.getPath());
            player.prepare();
            player.start();
            // Set only once start has returned, so after an IOException current keeps the earlier
            // song and the next play message calls playSong again.
            current = song;
        } catch (IOException e) {
            Log.e("SongService", "Can't play " + song.getPath(), e);
        }
    }

    @SuppressWarnings("deprecation")
    private void showNotification() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        Bitmap art = current == null ? null : UtilFunctions.getAlbumart(this, current.getAlbumId());
        builder.setSmallIcon(R.drawable.app_icon)
                .setLargeIcon(art != null ? art : UtilFunctions.getDefaultAlbumArt(this))
                .setContentTitle(current == null ? PlayerConstants.notificationTitle : current.getTitle())
                .setContentText(current == null ? null : current.getArtist())
                .setContentIntent(broadcast("com.renvabex.img"))
                .setDeleteIntent(broadcast("com.renvabex.delete"));
        // Added in the fixed order previous, play-or-pause, next, which the tests read as actions
        // 0 to 2; the middle one reads Play while SONG_PAUSED is true.
        if (UtilFunctions.currentVersionSupportBigNotification()) {
            builder.addAction(R.drawable.app_icon, "Previous", broadcast("com.renvabex.previous"));
            if (PlayerConstants.SONG_PAUSED) {
                builder.addAction(R.drawable.app_icon, "Play", broadcast("com.renvabex.play"));
            } else {
                builder.addAction(R.drawable.app_icon, "Pause", broadcast("com.renvabex.pause"));
            }
            builder.addAction(R.drawable.app_icon, "Next", broadcast("com.renvabex.next"));
        }
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    private PendingIntent broadcast(String action) {
        Intent intent = new Intent(action).setPackage(getPackageName());
        // Every request code is 0, but the intents differ in action, so each action gets its own
        // PendingIntent; FLAG_UPDATE_CURRENT refreshes an existing one instead of failing.
        return PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onDestroy() {
        player.release();
        notificationManager.cancel(NOTIFICATION_ID);
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        // With both handlers null, Controls returns before touching SONG_NUMBER or SONG_PAUSED.
        PlayerConstants.PLAY_PAUSE_HANDLER = null;
        PlayerConstants.SONG_CHANGE_HANDLER = null;
        // Nothing plays any more, so the next play/pause toggle starts playback again.
        PlayerConstants.SONG_PAUSED = true;
        super.onDestroy();
    }
}
