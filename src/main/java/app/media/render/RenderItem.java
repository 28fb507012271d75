package app.media.render;

import android.graphics.RectF;

/**
 * One slot of a collage for the export: its layout rect, the part of the image shown and the
 * media; the export reads the fields.
 */
public class RenderItem {
    public final RectF src, dest;
    public final int size;
    public RectF imageRect;
    public int rotation;
    public boolean video;
    public String path;
    public long videoStartMs, videoEndMs;
    public float volume, alpha;

    public RenderItem(RectF src, RectF dest, int size) {
        this.src = src;
        this.dest = dest;
        this.size = size;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setImageRect(RectF imageRect) {
        this.imageRect = imageRect;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVideoStartMs(long ms) {
        videoStartMs = ms;
    }

    public void setVideoEndMs(long ms) {
        videoEndMs = ms;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
