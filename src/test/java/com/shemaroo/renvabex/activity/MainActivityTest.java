/*
 * Robolectric tests of MainActivity's launch against the local song server. setUp points the app
 * at that server and empties both the player's list and UtilFunctions.listOfSongs, so each test
 * starts with nothing loaded. The tests check that the first launch loads three songs and starts
 * SongService, that a second launch doesn't load them again, and that a player already running
 * isn't started twice.
 */
package com.shemaroo.renvabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.renvabex.MediaItem;
import com.renvabex.PlayerConstants;
import com.renvabex.SongService;
import com.renvabex.UtilFunctions;
import com.renvabex.UtilFunctionsTest;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    @Before
    public void setUp() throws Exception {
        UtilFunctionsTest.useStub();
        // A fresh list, not the same object as listOfSongs, so MainActivity's identity check sees
        // nothing loaded and calls categorywiseSongs.
        PlayerConstants.SONGS_LIST = new ArrayList<MediaItem>();
        UtilFunctions.listOfSongs.clear();
    }

    @Test
    public void launchLoadsTheDefaultCategoryOnceAndStartsThePlayer() throws Exception {
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        UtilFunctionsTest.awaitLoaders();
        assertEquals(3, PlayerConstants.SONGS_LIST.size());
        assertEquals(SongService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // SONGS_LIST is now the loader's own list, so this launch skips the loader, and the count
        // stays 3 instead of growing with a second load.
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        UtilFunctionsTest.awaitLoaders();
        assertEquals(3, PlayerConstants.SONGS_LIST.size());
    }

    @Test
    public void aRunningPlayerIsNotStartedAgain() throws Exception {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, SongService.class);
        // The shadow ActivityManager now reports SongService as running, and MainActivity's check
        // finds it and skips startService.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        Robolectric.buildActivity(MainActivity.class, launcher).setup();
        UtilFunctionsTest.awaitLoaders();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
