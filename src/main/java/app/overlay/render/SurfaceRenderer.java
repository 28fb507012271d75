package app.overlay.render;

import app.core.gl.render.BaseRenderer;
import app.overlay.callback.SlideshowCallback;

// the slideshow preview's renderer: its time and slide index come from and go to the callback
public class SurfaceRenderer extends BaseRenderer {
    private final SlideshowCallback callback;
    private int index = -1;

    public SurfaceRenderer(SlideshowCallback callback) {
        this.callback = callback;
    }

    public float getTime() {
        return callback.getElapsed();
    }

    // the new operation's transitions are set: frames may draw again
    public void prepare() {
        ready = true;
    }

    public void setIndex(int index) {
        callback.updateCounter(index);
        if (index != this.index) {
            this.index = index;
            callback.onSlideChanged();
        }
    }
}
