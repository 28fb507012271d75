package com.velsavex.videolib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velsavex.corevideo.view.reorder.DynamicGridView;
import com.velsavex.videoslideshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoReorderTest {

    private static PhotoReorderActivity open() {
        return Robolectric.buildActivity(PhotoReorderActivity.class,
                new Intent().putExtra("INTENT_PATHS", new String[]{"/p/a.jpg", "/p/b.jpg", "/p/c.jpg"})).setup().get();
    }

    private static void touch(View grid, int action, View cell) {
        grid.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void longPressAndDragSwapPhotosAndDoneReturnsOrder() {
        PhotoReorderActivity activity = open();
        DynamicGridView grid = activity.findViewById(R.id.dynamic_grid);
        View first = grid.getChildAt(0), second = grid.getChildAt(1);
        touch(grid, MotionEvent.ACTION_DOWN, first);
        assertTrue(grid.isEditMode());
        touch(grid, MotionEvent.ACTION_MOVE, second);
        touch(grid, MotionEvent.ACTION_UP, second);
        assertEquals("/p/b.jpg", grid.getAdapter().getItem(0));

        activity.onBackPressed(); // leaves edit mode only
        assertFalse(grid.isEditMode());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.action_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertArrayEquals(new String[]{"/p/b.jpg", "/p/a.jpg", "/p/c.jpg"},
                shadowOf(activity).getResultIntent().getStringArrayExtra("INTENT_PATHS"));
    }

    @Test
    public void cancelReturnsNothingAndNoPathsCloses() {
        PhotoReorderActivity activity = open();
        activity.findViewById(R.id.action_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
        assertTrue(Robolectric.buildActivity(PhotoReorderActivity.class).setup().get().isFinishing());
    }
}
