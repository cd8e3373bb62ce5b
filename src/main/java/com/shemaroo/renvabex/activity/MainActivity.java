package com.shemaroo.renvabex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvabex.PlayerConstants;
import com.renvabex.SongService;
import com.renvabex.UtilFunctions;
import com.shemaroo.renvabex.R;

/**
 * The start: loads the default category's songs and starts the player, which is then driven from
 * its notification and the headset.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlayerConstants.webservice = getString(R.string.webservice);
        PlayerConstants.catID = getString(R.string.catID);
        // The loader appends to its shared list, so it runs once, not on every opening.
        if (PlayerConstants.SONGS_LIST != UtilFunctions.listOfSongs) {
            PlayerConstants.SONGS_LIST = UtilFunctions.categorywiseSongs(PlayerConstants.catID,
                    PlayerConstants.userId);
        }
        if (!UtilFunctions.isServiceRunning(SongService.class.getName(), this)) {
            startService(new Intent(this, SongService.class));
        }
    }
}
