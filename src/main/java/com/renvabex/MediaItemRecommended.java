package com.renvabex;

/**
 * A song of recommended songs.
 */
public class MediaItemRecommended extends MediaItem {
}
