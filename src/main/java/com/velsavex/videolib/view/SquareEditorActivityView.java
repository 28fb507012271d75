/*
 * A white FrameLayout that measures itself and its children as a square whose side is the smaller
 * of the two sizes its parent offers.
 */
package com.velsavex.videolib.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The square editor's canvas: as wide as it is high.
 */
public class SquareEditorActivityView extends FrameLayout {
    public SquareEditorActivityView(Context context) {
        super(context);
        setBackgroundColor(0xffffffff);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec modes are ignored: a 1080 by 1920 offer gives size 1080, and both sides are
        // then measured EXACTLY at 1080.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(spec, spec);
    }
}
