/*
 * Interpolates a Rect edge by edge for an animator, building a new Rect on every frame from the
 * start and end rects.
 */
package com.velsavex.corevideo.view.reorder;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

class RectEvaluator implements TypeEvaluator<Rect>
{
    final DynamicGridView grid;

    RectEvaluator(final DynamicGridView grid)
    {
        this.grid = grid;
    }

    @Override
    public Rect evaluate(final float fraction, final Rect startValue, final Rect endValue)
    {
        return new Rect(
                interpolate(startValue.left, endValue.left, fraction),
                interpolate(startValue.top, endValue.top, fraction),
                interpolate(startValue.right, endValue.right, fraction),
                interpolate(startValue.bottom, endValue.bottom, fraction));
    }

    /**
     * Linear blend truncated toward zero by the int cast: start 10, end 20 and fraction 0.25 give
     * 12.5, returned as 12; fraction 0 gives start and fraction 1 gives end.
     */
    public int interpolate(final int start, final int end, final float fraction)
    {
        return (int) (start + fraction * (end - start));
    }
}
