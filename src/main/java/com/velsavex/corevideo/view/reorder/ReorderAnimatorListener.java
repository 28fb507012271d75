/*
 * Keeps the grid's reorderAnimating flag true for the lifetime of one reorder animation and
 * re-evaluates the grid's enabled state at start and at end; on end it also hands the animated
 * view to the grid's finishReorderAnimation.
 */
package com.velsavex.corevideo.view.reorder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ReorderAnimatorListener extends AnimatorListenerAdapter
{
    final DynamicGridView dynamicGrid;
    final View animatedView;

    ReorderAnimatorListener(final DynamicGridView dynamicGrid, final View animatedView)
    {
        this.dynamicGrid = dynamicGrid;
        this.animatedView = animatedView;
    }

    @Override
    public void onAnimationEnd(final Animator animation)
    {
        // Clean up after the Reorder animation
        dynamicGrid.reorderAnimating = false;
        // The flag is cleared before this call, so the recomputation already sees the animation as
        // finished.
        dynamicGrid.updateEnabledState();
        dynamicGrid.finishReorderAnimation(animatedView);
    }

    @Override
    public void onAnimationStart(final Animator animation)
    {
        // Mark the reorder animation as running until it ends.
        dynamicGrid.reorderAnimating = true;
        dynamicGrid.updateEnabledState();
    }

}
