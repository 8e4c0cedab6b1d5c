package com.example.amir.wc;

/**
 * One album of the gallery's albums tab: its name, the path of the picture shown for it and how
 * many pictures it holds (kept as text, as the list shows it).
 */
public class Addalbums {

    private String albumName;
    private String firstPic;
    private String albumSize;

    /**
     * Every field is set only here; with no setters, an album's name, picture and count stay fixed
     * once built.
     */
    public Addalbums(String albumName, String firstPic, String albumSize) {
        this.albumName = albumName;
        this.firstPic = firstPic;
        this.albumSize = albumSize;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getFirstPic() {
        return firstPic;
    }

    public String getAlbumSize() {
        return albumSize;
    }
}
