/*
 * Animator listener that returns one view to LAYER_TYPE_NONE when its animation ends, so any layer
 * type given for the animation does not persist afterwards; attach it to the animator that
 * animates that same view.
 */
package com.velsavex.corevideo.view.reorder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LayerTypeResetListener extends AnimatorListenerAdapter
{
    final DynamicGridView dynamicGrid;
    final View animatedView;

    LayerTypeResetListener(final DynamicGridView dynamicGrid, final View animatedView)
    {
        this.dynamicGrid = dynamicGrid;
        this.animatedView = animatedView;
    }

    @Override
    public void onAnimationEnd(final Animator animator)
    {
        animatedView.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
