package com.velsavex.corevideo.view.music.model;

/**
 * One track: its path ("music/<name>" for a bundled asset, else a file) and the title shown.
 */
public class MusicInfo {
    public String path;
    public String title;
}
