/*
 * Robolectric tests of UtilFunctions' four loaders against the local HTTP server in
 * stubs/SongWebService.java, which answers from stubs/songs.txt. useStub starts that server as a
 * child JVM if its port is free and points PlayerConstants.webservice at it. setUp empties the
 * four shared lists in UtilFunctions, so one test's songs don't carry into the next. awaitLoaders
 * lets the queued background work finish and then runs the main-thread hand-off, after which each
 * returned list holds what the server computed.
 */
package com.renvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.shemaroo.renvabex.R;

import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilFunctionsTest {

    /**
     * Starts the web service stand-in at the address setting, unless it already listens there, and
     * points the app at it.
     */
    public static void useStub() throws Exception {
        String address = RuntimeEnvironment.getApplication().getString(R.string.webservice);
        // The server listens on the port named in the address setting, so the app's requests reach
        // it unchanged.
        int port = new URL(address).getPort();
        if (!listening(port)) {
            Process stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/SongWebService.java", String.valueOf(port)).inheritIO().start();
            // One server process serves every test class that calls useStub in this JVM and is
            // killed when the JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
            long deadline = System.currentTimeMillis() + 30000;
            while (!listening(port)) {
                // Checks every 100 ms, and fails the test if the child process exits or 30 seconds
                // pass before the port opens.
                assertTrue("the stand-in did not start", stub.isAlive() && System.currentTimeMillis() < deadline);
                Thread.sleep(100);
            }
        }
        PlayerConstants.webservice = address;
    }

    private static boolean listening(int port) {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Waits until the loaders' tasks are done: AsyncTask runs them one after another, then hands
     * their results to the main thread.
     */
    public static void awaitLoaders() throws InterruptedException {
        awaitBackground();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitBackground() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // A no-op queued on SERIAL_EXECUTOR runs only after every task queued before it, so once
        // the latch opens, the loaders' background work is done.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }

    private static List<String> titles(List<? extends MediaItem> songs) {
        List<String> titles = new ArrayList<>();
        for (MediaItem song : songs)
            titles.add(song.getTitle());
        return titles;
    }

    @Before
    public void setUp() throws Exception {
        useStub();
        UtilFunctions.listOfSongs.clear();
        UtilFunctions.recommendedList.clear();
        UtilFunctions.recentList.clear();
        UtilFunctions.favList.clear();
    }

    @Test
    public void categorywiseSongsLoadsTheAppsSongsOfTheCategory() throws Exception {
        ArrayList<MediaItem> songs = UtilFunctions.categorywiseSongs("1", PlayerConstants.userId);
        awaitLoaders();
        assertEquals(Arrays.asList("Guru Govind Dou Khade", "Bura Jo Dekhan Main Chala",
                "Pothi Padh Padh Jag Mua"), titles(songs));
        assertEquals("Kabir", songs.get(0).getArtist());
        assertEquals("media/101.mp3", songs.get(0).getPath());
    }

    @Test
    public void recommendedSongsLoadsTheAppsRecommendations() throws Exception {
        ArrayList<MediaItemRecommended> songs = UtilFunctions.recommendedSongs("1", PlayerConstants.userId);
        awaitLoaders();
        assertEquals(Arrays.asList("Guru Govind Dou Khade", "Kal Kare So Aaj Kar"), titles(songs));
    }

    @Test
    public void favLoadsTheUsersFavouritesAmongTheAppsSongs() throws Exception {
        ArrayList<MediaItemfav> songs = UtilFunctions.fav("1", PlayerConstants.userId);
        awaitLoaders();
        assertEquals(Arrays.asList("Kal Kare So Aaj Kar", "Guru Govind Dou Khade"), titles(songs));
    }

    @Test
    public void recentLoadsTheUsersHistoryNewestFirst() throws Exception {
        ArrayList<MediaItemRecent> songs = UtilFunctions.Recent("1", PlayerConstants.userId);
        awaitLoaders();
        assertEquals(Arrays.asList("Guru Govind Dou Khade", "Pothi Padh Padh Jag Mua",
                "Bura Jo Dekhan Main Chala"), titles(songs));
    }

    @Test
    public void songsReachTheSharedListOnTheMainThreadOnly() throws Exception {
        ArrayList<MediaItem> songs = UtilFunctions.categorywiseSongs("1", PlayerConstants.userId);
        awaitBackground();
        // The background work alone leaves the list empty; idling the main looper is what adds the
        // three songs.
        assertTrue(songs.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, songs.size());
    }

    @Test
    public void aListStaysEmptyWhenTheServiceCantBeReached() throws Exception {
        // Nothing is expected on port 1, so the request fails, and the loader leaves the list
        // empty without throwing into the test.
        PlayerConstants.webservice = "http://127.0.0.1:1/";
        ArrayList<MediaItem> songs = UtilFunctions.categorywiseSongs("1", PlayerConstants.userId);
        awaitLoaders();
        assertTrue(songs.isEmpty());
    }
}
