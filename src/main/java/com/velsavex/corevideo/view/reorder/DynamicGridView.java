/*
 * A GridView whose cells are reordered by dragging. A cell is lifted by startEditMode or by a
 * touch in edit mode: its view is copied into a bitmap that dispatchDraw paints over the grid, and
 * the real cell is hidden. The dragged item is tracked by its stable adapter id, because its
 * position changes with every swap. Each move shifts the image, swaps the item with the cell under
 * its centre, slides the displaced cell and scrolls at the edges. On release the image settles
 * into the item's cell, then endDrag clears the state. The package-private flags and methods are
 * shared with helper listener classes in this package.
 */
package com.velsavex.corevideo.view.reorder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid whose cells are reordered by dragging: a long press starts edit mode and lifts the cell,
 * which follows the finger and swaps places with the cell it is dragged over.
 */
public class DynamicGridView extends GridView
{

    /**
     * Host callbacks: the position lifted when a drag starts, and both positions on each swap, so
     * the host can reorder its own data to match.
     */
    public interface OnDragListener
    {
        void onDragStarted(int position);

        void onItemMoved(int originalPosition, int newPosition);
    }

    /**
     * The caller's click listener is kept here rather than passed to GridView.
     */
    OnItemClickListener itemClickListener;
    /**
     * Stable id of the dragged item, or -1 with no drag; the adapter's ids are indices from 0, so
     * -1 matches no item.
     */
    long mobileItemId = -1L;
    /**
     * cellIsMobile holds while a cell follows the finger, and mobileScrolling while an edge scroll
     * is under way. waitingForScrollFinish marks a release that came mid-scroll.
     * updateEnabledState combines the two animating flags.
     */
    boolean cellIsMobile, mobileScrolling, waitingForScrollFinish, reorderAnimating, hoverAnimating;
    boolean wobbleInEditMode = true;
    int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

    private final DynamicGridScrollListener scrollListener = new DynamicGridScrollListener(this);
    private final List<Animator> wobbleAnimators = new ArrayList<>();
    private OnDragListener dragListener;
    private boolean editMode;
    // the lifted cell's image, drawn over the grid, and its bounds where the drag began and now
    private BitmapDrawable hoverCell;
    private Rect hoverCellOriginalBounds, hoverCellCurrentBounds;
    /**
     * The touch-down point; the hover cell moves by the finger's travel from here.
     */
    private int downX, downY;

    public DynamicGridView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        // The listeners are set through super because this class's setOnItemClickListener override
        // only stores the caller's listener.
        super.setOnScrollListener(scrollListener);
        super.setOnItemClickListener(new DynamicGridItemClickForwarder(this));
    }

    public void setOnDragListener(final OnDragListener listener)
    {
        dragListener = listener;
    }

    // Clicks reach this listener through the forwarder, which drops them in edit mode.
    @Override
    public void setOnItemClickListener(final OnItemClickListener listener)
    {
        itemClickListener = listener;
    }

    @Override
    public void setAdapter(final ListAdapter adapter)
    {
        super.setAdapter(adapter);
        // The column count comes from the adapter, so the adapter must be a DynamicGridAdapter or
        // the cast fails.
        setNumColumns(((DynamicGridAdapter) adapter).getColumnCount());
    }

    public boolean isEditMode()
    {
        return editMode;
    }

    public void startEditMode(final int position)
    {
        // Stops parents from intercepting the touches, so a scrolling parent can't take over the
        // drag.
        requestDisallowInterceptTouchEvent(true);
        editMode = true;
        startDrag(position);
    }

    /**
     * Only leaves edit mode; a drag already under way goes on until the finger lifts.
     */
    public void stopEditMode()
    {
        editMode = false;
        requestDisallowInterceptTouchEvent(false);
    }

    boolean isPostHoneycomb()
    {
        // True from API level 11 upward.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private void startDrag(final int position)
    {
        // Does nothing if the position isn't on screen, since the image is copied from its visible
        // child.
        View view = getChildAt(position - getFirstVisiblePosition());
        if (view == null)
        {
            return;
        }
        mobileItemId = getAdapter().getItemId(position);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        hoverCell = new BitmapDrawable(getResources(), bitmap);
        hoverCellOriginalBounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        hoverCellCurrentBounds = new Rect(hoverCellOriginalBounds);
        hoverCell.setBounds(hoverCellCurrentBounds);
        cellIsMobile = true;
        // Hides the real cell so that only the floating copy shows.
        updateNeighborViewsForId(mobileItemId);
        // starts the wobble of the visible cells
        scrollListener.onScroll(this, getFirstVisiblePosition(), getChildCount(), getCount());
        if (dragListener != null)
        {
            dragListener.onDragStarted(position);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // in edit mode a touch lifts the cell at once
                if (editMode && isEnabled() && !cellIsMobile)
                {
                    // INVALID_POSITION for a touch that falls outside every cell, in which case
                    // nothing is lifted.
                    int position = pointToPosition(downX, downY);
                    if (position != INVALID_POSITION)
                    {
                        startDrag(position);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (cellIsMobile)
                {
                    // The image moves by the finger's travel since down: with an original left of
                    // 100, downX 150 and x 190, its left becomes 140.
                    hoverCellCurrentBounds.offsetTo(hoverCellOriginalBounds.left + (int) event.getX() - downX,
                            hoverCellOriginalBounds.top + (int) event.getY() - downY);
                    hoverCell.setBounds(hoverCellCurrentBounds);
                    invalidate();
                    handleCellSwitch();
                    handleMobileCellScroll();
                    // Returning here skips GridView's own handling of the move while a cell is
                    // dragged.
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both end the drag.
                touchEventsEnded();
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas)
    {
        // The hover cell is drawn after the children, so it floats above them.
        super.dispatchDraw(canvas);
        if (hoverCell != null)
        {
            hoverCell.draw(canvas);
        }
    }

    /**
     * Linear scan of every position; it returns INVALID_POSITION when no item has the id, as with
     * -1 after a drag ends.
     */
    private int getPositionForId(final long itemId)
    {
        for (int i = 0; i < getCount(); i++)
        {
            if (getAdapter().getItemId(i) == itemId)
            {
                return i;
            }
        }
        return INVALID_POSITION;
    }

    // Hides the cell that shows the moving item and shows the others (cells are recycled).
    void updateNeighborViewsForId(final long itemId)
    {
        // Visible child i shows position firstVisible + i. With itemId -1, every visible cell is
        // made visible again.
        for (int i = 0; i < getChildCount(); i++)
        {
            long id = getAdapter().getItemId(getFirstVisiblePosition() + i);
            getChildAt(i).setVisibility(id == itemId ? View.INVISIBLE : View.VISIBLE);
        }
    }

    // Swaps the moving item with the cell under the hover cell's centre.
    void handleCellSwitch()
    {
        // The swap happens once the hover image's centre enters another cell; from is the item's
        // current position, looked up by id.
        final int from = getPositionForId(mobileItemId);
        int to = pointToPosition(hoverCellCurrentBounds.centerX(), hoverCellCurrentBounds.centerY());
        if (from == INVALID_POSITION || to == INVALID_POSITION || to == from)
        {
            return;
        }
        // The target's place is saved before the swap, since the adapter change lays the cells out
        // again.
        View target = getChildAt(to - getFirstVisiblePosition());
        final int oldLeft = target.getLeft(), oldTop = target.getTop();
        ((DynamicGridAdapter) getAdapter()).reorderItems(from, to);
        if (dragListener != null)
        {
            dragListener.onItemMoved(from, to);
        }
        // once laid out again, the swapped-in cell slides from its old place
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                getViewTreeObserver().removeOnPreDrawListener(this);
                updateNeighborViewsForId(mobileItemId);
                // After the swap, the item that was at to now sits at from. Dragging 3 onto 4, the
                // item from 4 moves to 3, and its view starts offset by old left of 4 minus new
                // left of 3, then slides to zero.
                View moved = getChildAt(from - getFirstVisiblePosition());
                if (moved != null)
                {
                    animateReorder(moved, oldLeft - moved.getLeft(), oldTop - moved.getTop());
                }
                // Returning true lets the frame draw.
                return true;
            }
        });
    }

    /**
     * Animates translation from the given offset back to zero, so the view seems to slide from its
     * former place.
     */
    private void animateReorder(final View view, final float dx, final float dy)
    {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, dx, 0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, dy, 0f));
        animator.addListener(new ReorderAnimatorListener(this, view));
        animator.start();
    }

    void finishReorderAnimation(final View view)
    {
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    void updateEnabledState()
    {
        // While either animation runs the grid is disabled, and since ACTION_DOWN checks
        // isEnabled, no new drag can start.
        setEnabled(!hoverAnimating && !reorderAnimating);
    }

    // Scrolls while the hover cell touches the top or bottom edge.
    void handleMobileCellScroll()
    {
        Rect r = hoverCellCurrentBounds;
        // Scrolls by a quarter of the cell's height, up at the top edge and down at the bottom; a
        // 200-pixel cell scrolls 50 pixels per move event. canScrollVertically stops this at the
        // list's ends.
        int step = r.top <= 0 ? -r.height() / 4 : r.bottom >= getHeight() ? r.height() / 4 : 0;
        mobileScrolling = step != 0 && canScrollVertically(step);
        if (mobileScrolling)
        {
            smoothScrollBy(step, 0);
        }
    }

    // The finger is up: the hover cell settles into the moving item's cell, then the drag ends.
    void touchEventsEnded()
    {
        // Does nothing unless a drag or a deferred drop is pending. The flags are cleared before
        // the scroll check, so a release during scrolling only sets waitingForScrollFinish and
        // returns.
        if (!cellIsMobile && !waitingForScrollFinish)
        {
            return;
        }
        cellIsMobile = mobileScrolling = waitingForScrollFinish = false;
        if (scrollState != OnScrollListener.SCROLL_STATE_IDLE)
        {
            waitingForScrollFinish = true;
            return;
        }
        // If the item's cell is off screen, no target exists and the drag ends without animating.
        View view = getChildAt(getPositionForId(mobileItemId) - getFirstVisiblePosition());
        if (view == null)
        {
            endDrag();
            return;
        }
        // Animates the drawable's "bounds" property, which maps to setBounds, from where the image
        // is now to the cell's bounds.
        ObjectAnimator animator = ObjectAnimator.ofObject(hoverCell, "bounds", new RectEvaluator(this),
                hoverCellCurrentBounds, new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
        animator.addUpdateListener(new InvalidateUpdateListener(this));
        animator.addListener(new ReorderFlagAnimatorListener(this));
        animator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(final Animator animation)
            {
                endDrag();
            }
        });
        animator.start();
    }

    /**
     * The id goes back to -1 before updateNeighborViewsForId, which makes every visible cell show
     * again.
     */
    private void endDrag()
    {
        mobileItemId = -1L;
        hoverCell = null;
        for (Animator animator : wobbleAnimators)
        {
            animator.cancel();
        }
        wobbleAnimators.clear();
        updateNeighborViewsForId(mobileItemId);
        // sets the cells upright again
        scrollListener.onScroll(this, getFirstVisiblePosition(), getChildCount(), getCount());
        invalidate();
    }

    void animateWobble(final View view)
    {
        // The two phases start at opposite angles, so cells using different ones rock out of step.
        wobble(view, -2f, 2f);
    }

    void animateWobbleInverse(final View view)
    {
        wobble(view, 2f, -2f);
    }

    /**
     * Rotates between from and to degrees, reversing every 180 ms with no end. Each animator is
     * kept in wobbleAnimators so that endDrag can cancel it.
     */
    private void wobble(final View view, final float from, final float to)
    {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, from, to);
        animator.setDuration(180);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addListener(new LayerTypeResetListener(this, view));
        wobbleAnimators.add(animator);
        animator.start();
    }
}
