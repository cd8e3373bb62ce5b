package com.renvabex;

/**
 * A song of the user's favourite songs.
 */
public class MediaItemfav extends MediaItem {
}
