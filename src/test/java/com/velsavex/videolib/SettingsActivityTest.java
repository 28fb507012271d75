/*
 * Robolectric tests for SettingsActivity used as a video chooser. setUp inserts one video row into
 * the MediaStore, keeps its resolved file path, and builds the activity. The first test shows that
 * tapping the only grid item twice unselects it, so Confirm does nothing. A third tap followed by
 * Confirm returns that path. The second test drives the document picker. A content URI that yields
 * no file path keeps the activity open, while a file URI of an existing file is returned.
 */
package com.velsavex.videolib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.velsavex.corephoto.support.PathUtils;
import com.velsavex.videoslideshow.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity activity;
    private String clipPath;

    @Before
    public void setUp() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "clip.mp4");
        // The row gets only a display name. The path PathUtils resolves from the new URI is what
        // the activity must return.
        clipPath = PathUtils.getPath(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication()
                .getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values));
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Reads the returned path array. This is called only after the activity has finished, when a
     * result intent exists.
     */
    private String[] result() {
        return shadowOf(activity).getResultIntent().getStringArrayExtra("INTENT_PATHS");
    }

    @Test
    public void listsVideosAndReturnsTheTappedOne() {
        // The selector fragment's root view is the grid itself. It must show exactly the one
        // inserted clip.
        GridView grid = (GridView) activity.getSupportFragmentManager().findFragmentById(R.id.selector_container).getView();
        assertEquals(1, grid.getCount());
        grid.performItemClick(null, 0, 0);
        // The second tap removes the selection made by the first, so the following Confirm has
        // nothing to return.
        grid.performItemClick(null, 0, 0);
        activity.findViewById(R.id.btn_confirm).performClick();
        assertFalse(activity.isFinishing());
        grid.performItemClick(null, 0, 0);
        activity.findViewById(R.id.btn_confirm).performClick();
        assertTrue(activity.isFinishing());
        assertArrayEquals(new String[]{clipPath}, result());
    }

    @Test
    public void pickerAnswerIsReturnedOnlyWithAFilePath() throws Exception {
        activity.findViewById(R.id.btn_open_picker).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // This content URI has no backing file path, so the answer is ignored.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://none/1")));
        assertFalse(activity.isFinishing());
        File clip = new File(activity.getCacheDir(), "clip.mp4");
        assertTrue(clip.createNewFile());
        // A file URI of a file that exists is returned as its plain path.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        assertTrue(activity.isFinishing());
        assertArrayEquals(new String[]{clip.getPath()}, result());
    }
}
