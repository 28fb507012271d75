/*
 * One-shot layout listener that sizes the owner's previewFrame to a square whose side is 0.618 of
 * the parent's shorter side, removing itself first so the resize does not trigger it again.
 */
package app.media;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.core.util.Logger;

class VideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VideoGeneratorActivity owner;

    VideoLayoutListener(VideoGeneratorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.previewFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int parentWidth = ((View) owner.previewFrame.getParent()).getWidth();
        int parentHeight = ((View) owner.previewFrame.getParent()).getHeight();

        // Example: a 1080 × 1920 parent gives 0.618 × 1080 = 667.44, truncated to 667; a parent
        // that still measures 0 gives 0, and the side falls back to 500.
        int width = (int) (0.618 * Math.min(parentWidth, parentHeight));
        if (width == 0) {
            width = 500;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) owner.previewFrame.getLayoutParams();
        params.width = width;
        params.height = width;

        owner.previewFrame.setLayoutParams(params);
        Logger.log("VideoGenerator", " width:" + parentWidth + " height:" + parentHeight);
    }
}
