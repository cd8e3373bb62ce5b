/*
 * Robolectric tests that drive SongService as a user would: media-button broadcasts and the
 * notification's PendingIntents go through NotificationBroadcast and Controls to the service's
 * handlers. The checks read the shadow MediaPlayer's data source and playing state and the one
 * posted notification. setUp builds a three-song list, selects the first song in the paused state
 * and creates the service. Each helper idles the main looper afterwards, so the broadcast and the
 * handler message it causes have both run before anything is asserted.
 */
package com.renvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.shemaroo.renvabex.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NotificationBroadcastTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<SongService> controller;

    @Before
    public void setUp() {
        PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();
        for (String name : new String[] {"one", "two", "three"}) {
            MediaItem song = new MediaItem();
            song.setTitle(name);
            song.setPath("media/" + name + ".mp3");
            PlayerConstants.SONGS_LIST.add(song);
            // Registers sixty seconds of media for each path, so that the shadow player can load
            // and play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        PlayerConstants.SONG_NUMBER = 0;
        // Song 0, paused, with nothing loaded yet: the first play press therefore goes to playSong
        // and loads "one".
        PlayerConstants.SONG_PAUSED = true;
        // create runs onCreate only, which installs the handlers and posts the first notification.
        controller = Robolectric.buildService(SongService.class).create();
    }

    private void press(int keyCode, int action) {
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)));
        // Idling delivers the broadcast and then runs the message that Controls posted to the
        // service's handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(PendingIntent intent) throws PendingIntent.CanceledException {
        intent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    private Notification notification() {
        List<Notification> all = notifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    private void assertPlaying(String name) {
        assertTrue(controller.get().player.isPlaying());
        assertEquals(DataSource.toDataSource("media/" + name + ".mp3"),
                shadowOf(controller.get().player).getDataSource());
        assertEquals(name, notification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void headsetKeyDownTogglesPlayAndPauseAndKeyUpDoesNothing() {
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.ACTION_DOWN);
        assertPlaying("one");
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.ACTION_UP);
        assertPlaying("one");
        // The headset hook key toggles like play/pause: it pauses, and the next press resumes the
        // same song through player.start instead of reloading it.
        press(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_DOWN);
        assertFalse(controller.get().player.isPlaying());
        assertTrue(PlayerConstants.SONG_PAUSED);
        press(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_DOWN);
        assertPlaying("one");
    }

    @Test
    public void mediaNextAndPreviousWrapAtTheEndsOfTheList() {
        // Previous from song 0 wraps around: (0 - 1 + 3) % 3 = 2, which is "three".
        press(KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.ACTION_DOWN);
        assertPlaying("three");
        press(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_DOWN);
        // Next from song 2: (2 + 1) % 3 = 0, which is "one".
        assertPlaying("one");
        press(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_DOWN);
        assertPlaying("two");
    }

    @Test
    public void notificationActionsPlayPauseAndSkip() throws Exception {
        assertEquals(PlayerConstants.notificationTitle,
                notification().extras.getString(Notification.EXTRA_TITLE));
        // actions[1] is the middle action; it reads Play because SONG_PAUSED starts true.
        assertEquals("Play", notification().actions[1].title);
        send(notification().actions[1].actionIntent);
        assertPlaying("one");
        assertEquals("Pause", notification().actions[1].title);
        send(notification().actions[1].actionIntent);
        assertFalse(controller.get().player.isPlaying());
        // actions[2] is next, from song 0 to song 1, and it plays even though the player was
        // paused; actions[0] below goes back to song 0.
        send(notification().actions[2].actionIntent);
        assertPlaying("two");
        send(notification().actions[0].actionIntent);
        assertPlaying("one");
    }

    @Test
    public void tappingTheNotificationOpensMainActivity() throws Exception {
        send(notification().contentIntent);
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dismissingTheNotificationStopsTheServiceAndControlsThenDoNothing() throws Exception {
        // The delete intent makes the receiver stop the service. Robolectric records the stop
        // without destroying the service, so destroy is called directly afterwards.
        send(notification().deleteIntent);
        assertEquals(SongService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
        assertTrue(notifications().isEmpty());
        // The handlers are now null, so these presses leave the song index and the pause flag as
        // they were.
        press(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_DOWN);
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.ACTION_DOWN);
        assertEquals(0, PlayerConstants.SONG_NUMBER);
        assertTrue(PlayerConstants.SONG_PAUSED);
    }

    @Test
    public void controlsChangeNothingWithoutSongs() {
        // The handlers are still installed here; only the empty list makes Controls return before
        // changing anything.
        PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();
        press(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_DOWN);
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.ACTION_DOWN);
        assertEquals(0, PlayerConstants.SONG_NUMBER);
        assertTrue(PlayerConstants.SONG_PAUSED);
    }
}
