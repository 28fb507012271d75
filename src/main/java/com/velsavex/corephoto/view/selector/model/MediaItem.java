package com.velsavex.corephoto.view.selector.model;

/**
 * One MediaStore entry: its id, its type (1 = video) and its file path.
 */
public class MediaItem {
    public long id;
    public int type;
    public String path;

    public MediaItem(long id, int type, String path) {
        this.id = id;
        this.type = type;
        this.path = path;
    }
}
