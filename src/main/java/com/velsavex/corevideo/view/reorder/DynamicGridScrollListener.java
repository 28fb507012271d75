/*
 * Watches the grid's scrolling to keep a dragged cell in step with the views under it. Each
 * onScroll records the first visible position and the visible count, and compares them with the
 * previous callback. If they changed while a cell is mobile, it refreshes that cell's neighbours
 * and runs the grid's cell switch. It then stores the new values and, on post-Honeycomb devices
 * with wobble enabled, starts or stops wobble on the visible children. onScrollStateChanged copies
 * the state into the grid and, once scrolling is idle, either continues mobile-cell scrolling or
 * ends pending touch events.
 */
package com.velsavex.corevideo.view.reorder;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import app.core.media.ResourceIds;

class DynamicGridScrollListener implements AbsListView.OnScrollListener
{

    final DynamicGridView grid;
    /**
     * First visible item and visible item count from the previous scroll
     * callback, used to detect changes.
     */
    private int previousFirstVisible;
    private int previousVisibleCount;

    /**
     * The last reported scroll state.
     */
    private int scrollState;
    /**
     * The first visible item in the GridView that is being used.
     */
    private int lastFirstVisible;
    /**
     * The number of visible items in the GridView.
     */
    private int visibleItemCount;

    DynamicGridScrollListener(final DynamicGridView grid)
    {
        this.grid = grid;
        // A value of -1 means no scroll callback has arrived yet; onScroll seeds both fields with
        // the current values first, so the first callback never reads as a change.
        previousFirstVisible = -1;
        previousVisibleCount = -1;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void wobbleVisibleChildren(final int visibleItemCount)
    {
        for (int i = 0; i < visibleItemCount; i++)
        {
            final View v = grid.getChildAt(i);
            if (v != null)
            {
                // While an item is mobile, each child not yet tagged starts wobbling, with
                // direction alternating by child index (0, 2, 4 one way and 1, 3, 5 the other);
                // the tag keeps the animation from being restarted on every scroll callback.
                if (grid.mobileItemId != -1L
                        && Boolean.TRUE != v.getTag(ResourceIds.dgv_wobble_tag))
                {
                    if (i % 2 == 0)
                    {
                        grid.animateWobble(v);
                    }
                    else
                    {
                        grid.animateWobbleInverse(v);
                    }
                    v.setTag(ResourceIds.dgv_wobble_tag, Boolean.TRUE);
                }
                else if (grid.mobileItemId == -1L
                        && v.getRotation() != 0f)
                {
                    // With no mobile item, rotated children are straightened and untagged, so they
                    // will wobble again when dragging next begins.
                    v.setRotation(0);
                    v.setTag(ResourceIds.dgv_wobble_tag, Boolean.FALSE);
                }
            }
        }

    }

    private void handleScrollIdle()
    {
        if (visibleItemCount > 0)
        {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            {
                // Once scrolling has stopped, let the moving cell finish its
                // scroll handling, or end the pending touch events.
                if (grid.cellIsMobile && grid.mobileScrolling)
                {
                    grid.handleMobileCellScroll();
                }
                else if (grid.waitingForScrollFinish)
                {
                    grid.touchEventsEnded();
                }
            }
        }
    }

    public void checkLayoutChanged()
    {
        // Compares the position just past the last visible item, so a change in either the first
        // position or the count counts: previous 4 + 8 = 12 against now 5 + 8 = 13 is a change.
        if (lastFirstVisible + visibleItemCount != previousFirstVisible + previousVisibleCount)
        {
            if (grid.cellIsMobile)
            {
                if (grid.mobileItemId != -1L)
                {
                    grid.updateNeighborViewsForId(grid.mobileItemId);
                    grid.handleCellSwitch();
                }
            }
        }
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem,
                         final int visibleItemCount, final int totalItemCount)
    {
        lastFirstVisible = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        if (previousFirstVisible == -1)
        {
            previousFirstVisible = lastFirstVisible;
        }
        if (previousVisibleCount == -1)
        {
            previousVisibleCount = visibleItemCount;
        }

        // Both checks must run before the previous values are overwritten below, or they would
        // always compare equal.
        checkFirstItemChanged();

        checkLayoutChanged();

        previousFirstVisible = lastFirstVisible;
        previousVisibleCount = visibleItemCount;

        if (grid.isPostHoneycomb())
        {
            if (grid.wobbleInEditMode)
            {
                wobbleVisibleChildren(visibleItemCount);
            }
        }

    }

    @Override
    public void onScrollStateChanged(final AbsListView view,
                                     final int scrollState)
    {
        this.scrollState = scrollState;

        grid.scrollState = scrollState;

        handleScrollIdle();
    }

    public void checkFirstItemChanged()
    {
        // Refresh the moving cell's neighbours when the first visible item
        // has changed.
        if (lastFirstVisible != previousFirstVisible)
        {
            if (grid.cellIsMobile)
            {
                if (grid.mobileItemId != -1L)
                {
                    grid.updateNeighborViewsForId(grid.mobileItemId);
                    grid.handleCellSwitch();
                }
            }
        }
    }

}
