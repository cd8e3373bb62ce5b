/*
 * Holds the values of one song, each set through its own setter, and gives back only title,
 * artist, path and album id; SongService plays from the path and fills its notification from the
 * other three. The three subclasses add nothing, so a list of any of them can be read wherever
 * MediaItem is taken.
 */
package com.renvabex;

/**
 * One song of a list that the web service sends. UtilFunctions sets every field; the player reads
 * the ones that have getters.
 */
public class MediaItem {
    private String id;
    private String ringtonePath;
    private String downloadpath;
    private String title;
    private String album;
    private String artist;
    private long duration;
    /**
     * Given unchanged to MediaPlayer.setDataSource by SongService.playSong, so it must name a file
     * or address that the player can open.
     */
    private String path;
    /**
     * Passed to UtilFunctions.getAlbumart for the notification picture; it stays 0 until
     * setAlbumId is called.
     */
    private long albumId;
    private String composer;
    private String imagpath;

    public void setid(String id) {
        this.id = id;
    }

    public void setRingtonePath(String ringtonePath) {
        this.ringtonePath = ringtonePath;
    }

    public void setDownloadpath(String downloadpath) {
        this.downloadpath = downloadpath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public void setImagpath(String imagpath) {
        this.imagpath = imagpath;
    }
}
