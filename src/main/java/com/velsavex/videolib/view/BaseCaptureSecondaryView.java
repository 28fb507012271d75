package com.velsavex.videolib.view;

import android.content.Context;
import android.widget.TextView;

import app.core.media.view.capture.BaseCaptureView;

import com.velsavex.videoslideshow.R;

/**
 * Secondary capture view: a label over the other camera's side.
 */
public class BaseCaptureSecondaryView extends BaseCaptureView {
    public BaseCaptureSecondaryView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText(R.string.b_secondary);
        addView(label);
    }
}
