package com.renvabex;

import android.content.Context;
import android.os.Handler;

/**
 * Play, pause and song changes, asked for by NotificationBroadcast. Each changes the shared state
 * in PlayerConstants and hands the change to SongService through its handler. Without songs, or
 * without a running service to hand it to, nothing changes.
 */
public class Controls {

    public static void playControl(Context context) {
        setPaused(false);
    }

    public static void pauseControl(Context context) {
        setPaused(true);
    }

    /**
     * From the last song back to the first.
     */
    public static void nextControl(Context context) {
        moveBy(1);
    }

    /**
     * From the first song to the last.
     */
    public static void previousControl(Context context) {
        moveBy(-1);
    }

    private static void setPaused(boolean paused) {
        Handler handler = PlayerConstants.PLAY_PAUSE_HANDLER;
        if (handler == null || PlayerConstants.SONGS_LIST.isEmpty())
            return;
        PlayerConstants.SONG_PAUSED = paused;
        handler.sendEmptyMessage(0);
    }

    private static void moveBy(int step) {
        Handler handler = PlayerConstants.SONG_CHANGE_HANDLER;
        int size = PlayerConstants.SONGS_LIST.size();
        if (handler == null || size == 0)
            return;
        PlayerConstants.SONG_NUMBER = (PlayerConstants.SONG_NUMBER + step + size) % size;
        handler.sendEmptyMessage(0);
    }
}
