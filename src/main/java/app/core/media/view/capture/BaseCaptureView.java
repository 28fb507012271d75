package app.core.media.view.capture;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A capture view; the camera behind it is the host's device.
 */
public class BaseCaptureView extends FrameLayout {
    public BaseCaptureView(Context context) {
        super(context);
    }
}
