/*
 * Ties a ValueAnimator to the grid: every value update calls grid.invalidate(), so drawing code
 * that reads animated state repaints; the animator's value itself is not read here.
 */
package com.velsavex.corevideo.view.reorder;

import android.animation.ValueAnimator;

/**
 * Redraws the grid on every animation frame.
 */
class InvalidateUpdateListener implements ValueAnimator.AnimatorUpdateListener
{

    final DynamicGridView grid;

    InvalidateUpdateListener(final DynamicGridView grid)
    {
        this.grid = grid;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator)
    {
        grid.invalidate();
    }

}
