/*
 * Turns media-button presses and the app's own action broadcasts into player commands: a static
 * Controls method, stopping SongService, or opening MainActivity. Play and pause share one toggle
 * that reads PlayerConstants.SONG_PAUSED, so that flag must match the real player state for the
 * button to do the right thing.
 */
package com.renvabex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.shemaroo.renvabex.activity.MainActivity;

public class NotificationBroadcast extends BroadcastReceiver {

    /**
     * Returns the fully qualified name of this receiver class, e.g.
     * "com.renvabex.NotificationBroadcast".
     */
    public String ComponentName() {
        return this.getClass().getName();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(
                Intent.ACTION_MEDIA_BUTTON)) {
            // handle headset button
            KeyEvent event = (KeyEvent) intent
                    .getExtras().get(Intent.EXTRA_KEY_EVENT);
            // One press delivers a down event and then an up event; acting only on ACTION_DOWN
            // makes each press fire one command.
            if (event.getAction() != KeyEvent.ACTION_DOWN)
                return;

            switch (event.getKeyCode()) {
                // No break here: the headset hook falls through to the play/pause toggle.
                case KeyEvent.KEYCODE_HEADSETHOOK:

                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    if (!PlayerConstants.SONG_PAUSED) {
                        Controls.pauseControl(context);
                    } else {
                        Controls.playControl(context);
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    Log.d("TAG", "TAG: KEYCODE_MEDIA_NEXT");
                    Controls.nextControl(context);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    Log.d("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");
                    Controls.previousControl(context);
                    break;
            }
        } else if (intent.getAction().equals("com.renvabex.play")) {
            Controls.playControl(context);
        } else if (intent.getAction().equals("com.renvabex.img")) {
            Intent in = new Intent(context, MainActivity.class);
            // A receiver's context is not an Activity, so the new-task flag is needed to start
            // MainActivity from it.
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        } else if (intent.getAction().equals("com.renvabex.pause")) {
            Controls.pauseControl(context);
        } else if (intent.getAction().equals("com.renvabex.next")) {
            Controls.nextControl(context);
        } else if (intent.getAction().equals("com.renvabex.delete")) {
            // This action stops SongService outright, while the pause action goes through
            // Controls.
            Intent i = new Intent(context, SongService.class);
            context.stopService(i);
        } else if (intent.getAction().equals("com.renvabex.previous")) {
            Controls.previousControl(context);
        }
    }
}
