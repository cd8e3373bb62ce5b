package com.renvabex;

/**
 * A song of the user's recently played songs.
 */
public class MediaItemRecent extends MediaItem {
}
