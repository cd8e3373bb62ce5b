/*
 * Holds the player's process-wide state as public static fields: the song lists, the current song
 * and list choice, the pause flag, UI handlers and request settings. Any class reads and writes
 * them directly, without locking, so values set by one component are seen by all the others.
 */
package com.renvabex;

import android.os.Handler;

import java.util.ArrayList;

public class PlayerConstants {
    public static ArrayList<MediaItemRecommended> SONGS_LISTRecommended = new ArrayList<MediaItemRecommended>();
    public static ArrayList<MediaItemRecent> SONGS_LISTRecent = new ArrayList<MediaItemRecent>();
    public static ArrayList<MediaItemfav> SONGS_LISTfav = new ArrayList<MediaItemfav>();
    public static ArrayList<MediaItem> SONGS_LIST = new ArrayList<MediaItem>();
    public static boolean SONG_CHANGED = false;
    public static String whichLIST;
    /**
     * Starts true, so the first play/pause toggle in NotificationBroadcast calls playControl.
     */
    public static boolean SONG_PAUSED = true;
    /**
     * These handlers default to null; nothing here assigns them.
     */
    public static Handler PROGRESSBAR_HANDLER;
    public static Handler SONG_CHANGE_HANDLER;
    public static Handler PLAY_PAUSE_HANDLER;
    public static String SongURL;
    public static String songSelectedID;
    public static String ringtoneclass;
    public static int SONG_NUMBER = 0;
    public static String currentclass;
    public static int fav;
    public static String songName;
    public static String imagePath;
    public static String className;
    public static String AdURLbanner;
    public static String AdImagebanner;
    public static String looping;
    public static String catID;
    public static String webservice;
    public static String StAtUs="free";
    /**
     * Default user id; categorywiseSongs sends this field instead of its own userid argument.
     */
    public static String userId="1";
    public static String offline="no";
    /**
     * Sent as appDevId in the UtilFunctions web-service requests.
     */
    public static String AppId="44";
    public static String InApp_Id="renvabex_18april";
	public static int servicecall=1;
    public static String AppLink="https://play.google.com/store/apps/details?id=com.shemaroo.renvabex";
    public static String shareSentance="Listen to life changing inspirational Doha's by Saint Kabir.. Install & Enjoy...";
    public static String notificationTitle="Kabir k Dohe Powered by Acme Media  ";
    public static String PROJECT_NUMBER = "YOUR_PROJECT_NUMBER";
}
