/*
 * Fetches song lists from a web service and maps each entry into a media item, with small helpers
 * for album art, time formatting, running-service checks and API-level checks. Each fetch method
 * starts an AsyncTask and returns one of the shared static lists at once. The parsed items are
 * added to that list later, on the main thread, in onPostExecute, so a caller sees the list empty
 * or stale at first and must read it again afterwards. Nothing in this class clears the four
 * lists, so repeated calls append the same items again. Network and parse failures are swallowed
 * and leave the list unchanged.
 */
package com.renvabex;

import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.shemaroo.renvabex.R;
import com.shemaroo.renvabex.webservice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UtilFunctions {

    static String LOG_CLASS = "UtilFunctions";
    /**
     * Shared result lists, one per fetch method. Each task's onPostExecute appends to one of them,
     * and the method returns that same instance.
     */
    public static ArrayList<MediaItemRecommended> recommendedList = new ArrayList<MediaItemRecommended>();
    public static ArrayList<MediaItemRecent> recentList = new ArrayList<MediaItemRecent>();
    public static ArrayList<MediaItemfav> favList = new ArrayList<MediaItemfav>();
    public static ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();

    /**
     * Function to check service is running or not
     */
    public static boolean isServiceRunning(String serviceClassName, Context mContext) {
        final ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system reports, so the loop can
        // scan all of them.
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            // Compares fully qualified class names, so a caller must pass a name such as
            // SongService.class.getName(), not the simple name.
            if (serviceClassName.equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     *
     * Recommended songs
     *
     */
    public static ArrayList<MediaItemRecommended> recommendedSongs(String catif ,final String userid) {
        // Only doInBackground and onPostExecute do any work. The String parameters, the Bitmap
        // result and the catif argument are not used.
        AsyncTask<String, Void, Bitmap> mMyTask = new AsyncTask<String, Void, Bitmap>() {
            // Stays null if the web call throws. The parse step then throws on toString and is
            // caught, so no songs are added.
            private String serachresult;
            private String bitRate;
            // Per-task buffer filled on the worker thread and handed to the shared list only in
            // onPostExecute, so the shared list is modified only on the main thread.
            private ArrayList<MediaItemRecommended> songs = new ArrayList<MediaItemRecommended>();

            protected void onPreExecute() {

            }

            // Runs on a worker thread and writes only this task's own fields.
            protected Bitmap doInBackground(String... params) {

                //Connect to internet...

                try {


                    // Keys are unquoted and the values are inserted as-is. bitRate is never
                    // assigned in this task, so it is written as the text null, e.g.
                    // {appDevId:44,userId:1,bitRate:null}.
                    String jsonformatorder = "{appDevId:" + PlayerConstants.AppId + ",userId:"+userid+",bitRate:" + bitRate + "}";
                    serachresult = webservice
                            .invokeWebService(jsonformatorder,
                                    "wsAppRecommendationList", "json");
                } catch (Exception e) {
                }

                //Parse data here...
                try {


                    // The response must be an object holding a "Result" array. A non-JSON body or
                    // a missing key throws and is caught, leaving songs empty.
                    JSONObject json_daa = new JSONObject(serachresult.toString());
                    JSONArray menuoptionArray = json_daa
                            .getJSONArray("Result");
                    for (int i = 0; i < menuoptionArray.length(); i++) {
                        MediaItemRecommended song = new MediaItemRecommended();


                        // getString throws if any of these keys is missing, which ends the loop.
                        // Items parsed before that stay in songs and are still published.
                        JSONObject C = menuoptionArray.getJSONObject(i);
                        String songName = C.getString("songName");
                        String SongId = C.getString("songId");
                        String ringtonepath = C.getString("ringtonePath");
                        // songPath fills both the download path and the play path, and artistName
                        // fills both artist and composer.
                        String downloadPath = C.getString("songPath");
                        String Artist = C.getString("artistName");
                        // Album, duration and album id are the same fixed values for every item
                        // and are not read from the response. A duration of 5666 ms shows as
                        // "00:05" through getDuration.
                        String Album = "acmemedia";
                        long Duration = 5666;
                        String Path = C.getString("songPath");
                        long AlbumId = 11;
                        String Composer = C.getString("artistName");
                        String ImagePath = C.getString("picturePath");
                        song.setid(SongId);
                        song.setRingtonePath(ringtonepath);
                        song.setDownloadpath(downloadPath);
                        song.setTitle(songName);
                        song.setAlbum(Album);
                        song.setArtist(Artist);
                        song.setDuration(Duration);
                        song.setPath(Path);
                        song.setAlbumId(AlbumId);
                        song.setComposer(Composer);
                        song.setImagpath(ImagePath);
                        songs.add(song);
                    }


                } catch (Exception e1) {

                }

                // The Bitmap result is always null, and onPostExecute ignores its argument.
                return null;
            }

            protected void onPostExecute(Bitmap msg1) {
                // Runs on the main thread after doInBackground, whether or not the fetch worked;
                // after a failure songs is empty and the list is unchanged.
                recommendedList.addAll(songs);
            }

        };
        // AsyncTask requires execute to be called on the main thread, so this method must be
        // called there too.
        mMyTask.execute(null, null, null);
        // The shared list itself is returned at once. The task appends the parsed songs to it
        // afterwards, on the main thread.
        return recommendedList;
    }

    /**
     *
     * Recent
     *
     */
    public static ArrayList<MediaItemRecent> Recent(String catif ,final String userid) {
        AsyncTask<String, Void, Bitmap> mMyTask = new AsyncTask<String, Void, Bitmap>() {
            private String serachresult;
            private String bitRate;
            private ArrayList<MediaItemRecent> songs = new ArrayList<MediaItemRecent>();

            protected void onPreExecute() {

            }

            // The worker-thread step, with the same request, parse and partial-result behaviour as
            // in recommendedSongs.
            protected Bitmap doInBackground(String... params) {

                //Connect to internet...

                try {


                    // Same flow as recommendedSongs, but this calls wsUserRecentHistory without
                    // appDevId and fills recentList.
                    String jsonformatorder = "{userId:"+userid+",bitRate:" + bitRate + "}";
                    serachresult = webservice
                            .invokeWebService(jsonformatorder,
                                    "wsUserRecentHistory", "json");
                } catch (Exception e) {
                }

                //Parse data here...
                try {


                    // A null response or a body without "Result" ends here in the caught
                    // exception, and no items are added.
                    JSONObject json_daa = new JSONObject(serachresult.toString());
                    JSONArray menuoptionArray = json_daa
                            .getJSONArray("Result");
                    for (int i = 0; i < menuoptionArray.length(); i++) {
                        MediaItemRecent song = new MediaItemRecent();


                        JSONObject C = menuoptionArray.getJSONObject(i);
                        String songName = C.getString("songName");
                        String SongId = C.getString("songId");
                        String ringtonepath = C.getString("ringtonePath");
                        String downloadPath = C.getString("songPath");
                        String Artist = C.getString("artistName");
                        String Album = "acmemedia";
                        long Duration = 5666;
                        String Path = C.getString("songPath");
                        long AlbumId = 11;
                        String Composer = C.getString("artistName");
                        String ImagePath = C.getString("picturePath");
                        song.setid(SongId);
                        song.setRingtonePath(ringtonepath);
                        song.setDownloadpath(downloadPath);
                        song.setTitle(songName);
                        song.setAlbum(Album);
                        song.setArtist(Artist);
                        song.setDuration(Duration);
                        song.setPath(Path);
                        song.setAlbumId(AlbumId);
                        song.setComposer(Composer);
                        song.setImagpath(ImagePath);
                        songs.add(song);
                    }


                } catch (Exception e1) {

                }

                return null;
            }

            protected void onPostExecute(Bitmap msg1) {
                // Appends to recentList, so two calls to Recent put each history entry in the list
                // twice.
                recentList.addAll(songs);
            }

        };
        mMyTask.execute(null, null, null);
        // The list is returned before the task finishes, so it does not yet hold this call's
        // results.
        return recentList;
    }
    /**
     *
     *Favourates
     *
     */
    public static ArrayList<MediaItemfav> fav(String catif ,final String userid) {
        AsyncTask<String, Void, Bitmap> mMyTask = new AsyncTask<String, Void, Bitmap>() {
            private String serachresult;
            // This task has no bitRate field because its request writes 0 directly.
            private ArrayList<MediaItemfav> songs = new ArrayList<MediaItemfav>();

            protected void onPreExecute() {

            }

            // Same worker-thread flow as the other fetches, but it calls wsUserFavouriteList.
            protected Bitmap doInBackground(String... params) {

                //Connect to internet...

                try {


                    // Unlike the other requests, appDevId is quoted here and bitRate is always 0.
                    // The results go into favList.
                    String jsonformatorder = "{appDevId:\"" + PlayerConstants.AppId + "\",userId:"+userid+",bitRate:" + 0 + "}";
                    serachresult = webservice
                            .invokeWebService(jsonformatorder,
                                    "wsUserFavouriteList", "json");
                } catch (Exception e) {
                }

                //Parse data here...
                try {


                    // The response must have the same "Result" layout as the other lists, since
                    // the same keys are read for each entry.
                    JSONObject json_daa = new JSONObject(serachresult.toString());
                    JSONArray menuoptionArray = json_daa
                            .getJSONArray("Result");
                    for (int i = 0; i < menuoptionArray.length(); i++) {
                        MediaItemfav song = new MediaItemfav();


                        JSONObject C = menuoptionArray.getJSONObject(i);
                        String songName = C.getString("songName");
                        String SongId = C.getString("songId");
                        String ringtonepath = C.getString("ringtonePath");
                        String downloadPath = C.getString("songPath");
                        String Artist = C.getString("artistName");
                        String Album = "acmemedia";
                        long Duration = 5666;
                        String Path = C.getString("songPath");
                        long AlbumId = 11;
                        String Composer = C.getString("artistName");
                        String ImagePath = C.getString("picturePath");
                        song.setid(SongId);
                        song.setRingtonePath(ringtonepath);
                        song.setDownloadpath(downloadPath);
                        song.setTitle(songName);
                        song.setAlbum(Album);
                        song.setArtist(Artist);
                        song.setDuration(Duration);
                        song.setPath(Path);
                        song.setAlbumId(AlbumId);
                        song.setComposer(Composer);
                        song.setImagpath(ImagePath);
                        songs.add(song);
                    }


                } catch (Exception e1) {

                }

                return null;
            }

            protected void onPostExecute(Bitmap msg1) {
                // Appends to favList without checking for items already present.
                favList.addAll(songs);
            }

        };
        mMyTask.execute(null, null, null);
        return favList;
    }
    /**
     *
     *
     *
     * category wise Songs
     *
     */
    public static ArrayList<MediaItem> categorywiseSongs(final String catif ,final String userid) {
        // catif is final because this anonymous task reads it inside doInBackground.
        AsyncTask<String, Void, Bitmap> mMyTask = new AsyncTask<String, Void, Bitmap>() {
            private String serachresult;
            private String bitRate;
            private ArrayList<MediaItem> songs = new ArrayList<MediaItem>();

            protected void onPreExecute() {

            }

            protected Bitmap doInBackground(String... params) {

                //Connect to internet...

                try {

                    // categoryId is the catif argument. userId is taken from
                    // PlayerConstants.userId rather than the userid parameter. For catif "7" with
                    // the defaults, the request is
                    // {categoryId:7,bitRate:null,userId:1,appDevId:44}.
                    String jsonformatorder = "{categoryId:" + catif + ",bitRate:" + bitRate + ",userId:"+ PlayerConstants.userId+",appDevId:"+PlayerConstants.AppId+"}";
                    // Calls wsAppCategoryWiseSongListNew, and each entry is read with the same
                    // keys as the other lists.
                    serachresult = webservice
                            .invokeWebService(jsonformatorder,
                                    "wsAppCategoryWiseSongListNew", "json");
                } catch (Exception e) {
                }

                //Parse data here...
                try {


                    JSONObject json_daa = new JSONObject(serachresult.toString());
                    JSONArray menuoptionArray = json_daa
                            .getJSONArray("Result");
                    for (int i = 0; i < menuoptionArray.length(); i++) {
                        MediaItem song = new MediaItem();


                        JSONObject C = menuoptionArray.getJSONObject(i);
                        String songName = C.getString("songName");
                        String SongId = C.getString("songId");
                        String ringtonepath = C.getString("ringtonePath");
                        String downloadPath = C.getString("songPath");
                        String Artist = C.getString("artistName");
                        String Album = "acmemedia";
                        long Duration = 5666;
                        String Path = C.getString("songPath");
                        long AlbumId = 11;
                        String Composer = C.getString("artistName");
                        String ImagePath = C.getString("picturePath");
                        song.setid(SongId);
                        song.setRingtonePath(ringtonepath);
                        song.setDownloadpath(downloadPath);
                        song.setTitle(songName);
                        song.setAlbum(Album);
                        song.setArtist(Artist);
                        song.setDuration(Duration);
                        song.setPath(Path);
                        song.setAlbumId(AlbumId);
                        song.setComposer(Composer);
                        song.setImagpath(ImagePath);
                        songs.add(song);
                    }


                } catch (Exception e1) {

                }

                return null;
            }

            protected void onPostExecute(Bitmap msg1) {
                // Appends to listOfSongs, so loading a second category adds its songs after the
                // first category's songs instead of replacing them.
                listOfSongs.addAll(songs);
            }

        };
        mMyTask.execute(null, null, null);
        // Returned before the task finishes; callers must read it again once the task has
        // completed.
        return listOfSongs;
    }


    /**
     * Function to get Album art
     */
    public static Bitmap getAlbumart(Context context, Long album_id) {
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {

            final Uri sArtworkUri = Uri
                    .parse("content://media/external/audio/albumart");

            // Appends the album id as the last path segment, e.g. album id 11 gives
            // .../albumart/11.
            Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);

            // Opening throws FileNotFoundException when the album has no art; the Exception catch
            // below handles it and null is returned.
            ParcelFileDescriptor pfd = context.getContentResolver()
                    .openFileDescriptor(uri, "r");

            // A null descriptor also leaves bm null.
            if (pfd != null) {
                bm = BitmapFactory.decodeFileDescriptor(
                        pfd.getFileDescriptor(), null, options);
                pfd.close();
            }
        } catch (Error ee) {
        } catch (Exception e) {
        }
        // Null whenever the art is missing or unreadable, or decoding throws, including Errors
        // such as OutOfMemoryError.
        return bm;
    }

    public static Bitmap getDefaultAlbumArt(Context context) {
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // Decodes the app_icon drawable; the method returns null only if decoding fails or
            // throws.
            bm = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.app_icon, options);

        } catch (Error ee) {
        } catch (Exception e) {
        }
        return bm;
    }

    /**
     * Function to convert milliseconds time to Timer Format
     * Hours:Minutes:Seconds
     */
    public static String getDuration(long milliseconds) {
        // Example: 3,725,000 ms gives sec = 3725 % 60 = 5, min = 62 % 60 = 2 and hour = 1.
        long sec = (milliseconds / 1000) % 60;
        long min = (milliseconds / (60 * 1000)) % 60;
        // Hours are not wrapped, so 90,000,000 ms gives hour 25.
        long hour = milliseconds / (60 * 60 * 1000);

        // Seconds and minutes are zero-padded to two digits; the hour is not padded.
        String s = (sec < 10) ? "0" + sec : sec + "";
        String m = (min < 10) ? "0" + min : min + "";
        String h = hour + "";

        String time = "";

        // The hour part is shown only from one hour up: 3,725,000 ms gives "1:02:05", and 65,000
        // ms gives "01:05".
        if (hour > 0) {
            time = h + ":" + m + ":" + s;
        } else {
            time = m + ":" + s;
        }

        return time;
    }

    public static boolean currentVersionSupportBigNotification() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Expanded notification styles need API 16 (Jelly Bean) or later.
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            return true;
        }
        return false;
    }

    public static boolean currentVersionSupportLockScreenControls() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // API 14 (Ice Cream Sandwich) is the lowest level this check accepts for lock-screen
        // controls.
        if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return true;
        }
        return false;
    }
}
