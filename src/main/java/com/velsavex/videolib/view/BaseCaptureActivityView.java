package com.velsavex.videolib.view;

import android.content.Context;
import android.view.SurfaceView;

import app.core.media.view.capture.BaseCaptureView;

/**
 * Primary capture view: the surface the camera preview goes on.
 */
public class BaseCaptureActivityView extends BaseCaptureView {
    public BaseCaptureActivityView(Context context) {
        super(context);
        addView(new SurfaceView(context));
    }
}
