/*
 * Capture host activity that supplies its two capture views, BaseCaptureActivityView as the
 * primary and BaseCaptureSecondaryView as the secondary, each constructed with this activity.
 */
package com.velsavex.videolib.base;

import app.core.media.capture.BaseCaptureHostActivity;
import app.core.media.view.capture.BaseCaptureView;

import com.velsavex.videolib.view.BaseCaptureActivityView;
import com.velsavex.videolib.view.BaseCaptureSecondaryView;

public class BaseCaptureActivity extends BaseCaptureHostActivity {
    @Override
    protected BaseCaptureView createPrimaryView() {
        return new BaseCaptureActivityView(this);
    }

    @Override
    protected BaseCaptureView createSecondaryView() {
        return new BaseCaptureSecondaryView(this);
    }
}
