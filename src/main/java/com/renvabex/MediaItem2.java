package com.renvabex;

/**
 * A song of recommended songs.
 */
public class MediaItem2 extends MediaItem {
}
