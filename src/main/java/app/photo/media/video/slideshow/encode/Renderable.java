package app.photo.media.video.slideshow.encode;

import android.graphics.SurfaceTexture;

/**
 * Draws the video's frames into the current GL context.
 */
public interface Renderable {
    void initGl();

    void renderFrame(SurfaceTexture st, long timestamp);
}
