/*
 * Robolectric tests for the multi-photo picker. open writes three 4x4 PNGs and one text file into
 * a temporary folder, stores the image paths in a, b and c, and starts the picker on that folder.
 * pick clicks grid positions in the order given, so the selection order follows the arguments. The
 * first test covers the minimum and maximum counts and the forward path through the reorder
 * screen. The second covers the three collage buttons and the plain result returned to a calling
 * activity.
 */
package com.velsavex.videolib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;

import com.velsavex.videoslideshow.HomeActivity;
import com.velsavex.videoslideshow.R;
import com.velsavex.videoslideshow.SlideshowMediaActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards.
     * newFolder("pics") fails if the folder already exists, so open can run only once per test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by open. Each test compares the picker's output against these strings.
     */
    private String a, b, c;

    private MultiPhotoSelectorActivity open(Intent intent) throws Exception {
        File dir = tmp.newFolder("pics");
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The text file sits among the images, so the grid count of 3 shows that non-image files
        // are not listed.
        new File(dir, "notes.txt").createNewFile();
        // Each path is built by joining the folder with "/" and the name. The picker's
        // INTENT_PATHS must contain exactly this form.
        a = dir + "/a.png";
        b = dir + "/b.png";
        c = dir + "/c.png";
        intent.putExtra("ACTION_SPECIFIC_FOLDER", dir.getPath());
        return Robolectric.buildActivity(MultiPhotoSelectorActivity.class, intent).setup().get();
    }

    private static void pick(Activity picker, int... positions) {
        GridView grid = picker.findViewById(R.id.photo_grid);
        // With a null view, performItemClick passes the position as both the position and the item
        // id.
        for (int p : positions) grid.performItemClick(null, p, p);
    }

    @Test
    public void listsFolderRefusesTooFewAndForwardsThroughReorder() throws Exception {
        MultiPhotoSelectorActivity picker = open(new Intent().putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 2)
                .putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 2)
                .putExtra("ACTION_FORWARD_ACTIVITY", SlideshowMediaActivity.class));
        assertEquals(3, ((GridView) picker.findViewById(R.id.photo_grid)).getCount());
        // With a minimum of 2, a single pick must not start anything when OK is tapped.
        pick(picker, 0);
        picker.findViewById(R.id.pick_ok).performClick();
        assertNull(shadowOf(picker).getNextStartedActivity());

        // After a (position 0) comes c (position 2), then b (position 1). With a maximum of 2, b
        // is refused, leaving the selection a, c in pick order.
        pick(picker, 2, 1); // b is past the maximum
        picker.findViewById(R.id.pick_ok).performClick();
        // Reorder is started for a result with the current selection. Its answer {c, a} is then
        // forwarded unchanged to SlideshowMediaActivity, and the picker finishes.
        Intent reorder = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(PhotoReorderActivity.class.getName(), reorder.getComponent().getClassName());
        assertArrayEquals(new String[]{a, c}, reorder.getStringArrayExtra("INTENT_PATHS"));
        shadowOf(picker).receiveResult(reorder, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_PATHS", new String[]{c, a}));
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(SlideshowMediaActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(new String[]{c, a}, next.getStringArrayExtra("INTENT_PATHS"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void collageButtonsOpenEditorsAndCallerGetsPaths() throws Exception {
        MultiPhotoSelectorActivity picker = open(new Intent());
        // Giving the picker a calling activity makes OK return the paths as a result instead of
        // forwarding them.
        shadowOf(picker).setCallingActivity(new ComponentName(picker, HomeActivity.class));
        pick(picker, 1);
        Class<?>[] editors = {CollageDEditorActivity.class, CollageSEditorActivity.class, CollageFEditorActivity.class};
        for (int i = 0; i < 3; i++) {
            // The collage buttons are found by the view tags "1", "2" and "3", matched in order to
            // the D, S and F editors. Each editor receives the current selection, which is only b.
            picker.getWindow().getDecorView().findViewWithTag(String.valueOf(i + 1)).performClick();
            Intent next = shadowOf(picker).getNextStartedActivity();
            assertEquals(editors[i].getName(), next.getComponent().getClassName());
            assertArrayEquals(new String[]{b}, next.getStringArrayExtra("INTENT_PATHS"));
        }
        // Opening the editors does not clear the selection. OK still returns {b} with RESULT_OK.
        picker.findViewById(R.id.pick_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertArrayEquals(new String[]{b}, shadowOf(picker).getResultIntent().getStringArrayExtra("INTENT_PATHS"));
        assertTrue(picker.isFinishing());
    }
}
