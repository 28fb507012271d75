package com.velsavex.corevideo.view.reorder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps hoverAnimating true for the length of the animation. It refreshes the enabled state
 * whenever the flag changes.
 */
class ReorderFlagAnimatorListener extends AnimatorListenerAdapter
{
    final DynamicGridView grid;

    ReorderFlagAnimatorListener(final DynamicGridView grid)
    {
        this.grid = grid;
    }

    @Override
    public void onAnimationEnd(final Animator animation)
    {
        // Clean up after the Hover animation
        grid.hoverAnimating = false;
        // The flag is written before updateEnabledState so the new value is the one used.
        grid.updateEnabledState();
    }

    @Override
    public void onAnimationStart(final Animator animation)
    {
        // Mark the hover animation as running until it ends.
        grid.hoverAnimating = true;
        grid.updateEnabledState();
    }

}
