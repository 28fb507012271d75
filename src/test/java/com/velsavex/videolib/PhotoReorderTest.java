/*
 * Robolectric tests for the photo reorder screen, which is opened with an INTENT_PATHS array.
 * touch sends one single-pointer event at a cell's centre, then advances the main looper by one
 * second. This makes a held ACTION_DOWN count as a long press and lets any queued animation
 * finish. The first test drags the first cell onto the second, checks the new order and the
 * decoded image size, and returns the order with Done. The second test checks cancel and a start
 * with no paths.
 */
package com.velsavex.videolib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velsavex.corephoto.support.BitmapUtil;
import com.velsavex.corevideo.view.reorder.DynamicGridView;
import com.velsavex.videoslideshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoReorderTest {

    private static PhotoReorderActivity open(String... paths) {
        return Robolectric.buildActivity(PhotoReorderActivity.class,
                new Intent().putExtra("INTENT_PATHS", paths)).setup().get();
    }

    private static void touch(View grid, int action, View cell) {
        // The arguments are downTime 0, the current uptime as eventTime, the action, the cell's
        // centre as x and y, and metaState 0. Coordinates are relative to the grid because getLeft
        // and getTop are relative to the child's parent.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0));
        // One second is longer than the default long-press timeout, so the press after ACTION_DOWN
        // takes effect before the next event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void longPressAndDragSwapPhotosAndDoneReturnsOrder() throws Exception {
        String b = File.createTempFile("photo", ".png").getPath();
        // Only b is a real image, 600x100. The two /p/ paths do not exist.
        BitmapUtil.saveBitmap(Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888), b);
        PhotoReorderActivity activity = open("/p/a.jpg", b, "/p/c.jpg");
        DynamicGridView grid = activity.findViewById(R.id.dynamic_grid);
        View first = grid.getChildAt(0), second = grid.getChildAt(1);
        touch(grid, MotionEvent.ACTION_DOWN, first);
        assertTrue(grid.isEditMode());
        touch(grid, MotionEvent.ACTION_MOVE, second);
        touch(grid, MotionEvent.ACTION_UP, second);
        // Dropping the first cell on the second swaps them, so b is now at adapter position 0.
        assertEquals(b, grid.getAdapter().getItem(0));
        // b at its own sample size, 2, not a's 1
        ImageView photo = grid.getChildAt(0).findViewById(R.id.photo_iv);
        // With a sample size of 2, the 600 px wide bitmap decodes to 600 / 2 = 300 px.
        assertEquals(300, photo.getDrawable().getIntrinsicWidth());

        activity.onBackPressed(); // leaves edit mode only
        assertFalse(grid.isEditMode());
        assertFalse(activity.isFinishing());
        // Done returns the swapped order, with c left in third place.
        activity.findViewById(R.id.action_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertArrayEquals(new String[]{b, "/p/a.jpg", "/p/c.jpg"},
                shadowOf(activity).getResultIntent().getStringArrayExtra("INTENT_PATHS"));
    }

    @Test
    public void cancelReturnsNothingAndNoPathsCloses() {
        PhotoReorderActivity activity = open("/p/a.jpg", "/p/b.jpg", "/p/c.jpg");
        // Cancel finishes the activity without setting a result intent.
        activity.findViewById(R.id.action_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
        // With no INTENT_PATHS extra at all, the activity finishes during setup.
        assertTrue(Robolectric.buildActivity(PhotoReorderActivity.class).setup().get().isFinishing());
    }
}
