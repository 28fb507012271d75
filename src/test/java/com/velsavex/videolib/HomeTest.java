/*
 * Robolectric tests of the app's entry point and its plain screens. Each screen is opened fully
 * set up, and the intents recorded by its shadow are checked. Buttons are found by their string
 * tags, either request codes or template numbers, and click asserts which class each one starts.
 * Permissions are granted on the application shadow before a screen opens. While RECORD_AUDIO is
 * missing the home is expected to start the SplashScreen gate, and once all four permissions are
 * granted it starts nothing.
 */
package com.velsavex.videolib;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import app.core.media.BaseApplication;

import com.velsavex.corephoto.support.BitmapUtil;
import com.velsavex.videolib.base.BaseCaptureActivity;
import com.velsavex.videolib.view.*;
import com.velsavex.videoslideshow.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/** The home: start, routing, a folder from another app, the permission gate, the gallery, templates, plain screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The four permissions the gate must request, in this order.
     */
    private final String[] all = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA, RECORD_AUDIO};

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    // Clicks the button tagged with tag and checks the class it starts.
    private static Intent click(Activity screen, Object tag, Class<?> expected) {
        // Tags are matched as strings, so an int code such as 3002 is looked up as the text
        // "3002".
        screen.getWindow().getDecorView().findViewWithTag(String.valueOf(tag)).performClick();
        // Takes the next started activity, so consecutive clicks are each checked against their
        // own intent.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    private static void assertPicker(Intent started, String folder) {
        assertEquals(MultiPhotoSelectorActivity.class.getName(), started.getComponent().getClassName());
        // A null folder is expected from the home's tag 301 button, and a named folder from a SEND
        // intent.
        assertEquals(folder, started.getStringExtra("ACTION_SPECIFIC_FOLDER"));
        // The picker must allow between 1 and 99 photos and forward to SlideshowMediaActivity.
        assertEquals(1, started.getIntExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 0));
        assertEquals(99, started.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 0));
        assertEquals(SlideshowMediaActivity.class, started.getSerializableExtra("ACTION_FORWARD_ACTIVITY"));
    }

    @Test
    public void launcherOpensHomeAndGateWhilePermissionMissing() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Three of the four are granted, so the home shows its tag 301 button and also starts the
        // gate.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA);
        HomeActivity home = open(HomeActivity.class, launch);
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(home.getWindow().getDecorView().findViewWithTag("301").isShown());
        assertEquals(SplashScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        // With all four granted, a newly opened home starts nothing.
        assertNull(shadowOf(open(HomeActivity.class, launch)).getNextStartedActivity());
    }

    @Test
    public void homeAndHubButtonsRoute() {
        shadowOf(app).grantPermissions(all);
        HomeActivity home = open(HomeActivity.class, null);
        for (int code : new int[]{102, 1004, 3001, 3002, 2001, 103, 2002, 302, 303, 1006}) {
            // Each tag must start exactly the class that MainActivityRouter maps that code to.
            click(home, code, MainActivityRouter.resolveActivityClass(code));
        }
        // Tag 301 must open the photo picker with no folder.
        home.getWindow().getDecorView().findViewWithTag("301").performClick();
        assertPicker(shadowOf(home).getNextStartedActivity(), null);
        ModuleActivityRouter hub = open(ModuleActivityRouter.class, null);
        for (int code : new int[]{102, 205, 204, 202, 201, 101, 206, 203}) {
            // The hub's own getActivityClass gives the expected target for each of its codes.
            click(hub, code, hub.getActivityClass(code));
        }
    }

    @Test
    public void sendWithFolderOpensPicker() {
        shadowOf(app).grantPermissions(all);
        Intent send = new Intent("com.velsavex.videoslideshow.action.SEND").putExtra("ACTION_SPECIFIC_FOLDER", "Trip");
        // The custom SEND action must resolve to HomeActivity through the manifest.
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(send, 0).activityInfo.name);
        assertPicker(shadowOf(open(HomeActivity.class, send)).getNextStartedActivity(), "Trip");
        send.putExtra("ACTION_SPECIFIC_FOLDER", "");
        // An empty folder name must start nothing.
        assertNull(shadowOf(open(HomeActivity.class, send)).getNextStartedActivity());
    }

    @Test
    public void gateAsksAllThreeAndClosesOnlyWhenAllGranted() {
        SplashScreen gate = open(SplashScreen.class, null);
        assertEquals(Arrays.asList(all), Arrays.asList(shadowOf(gate).getLastRequestedPermission().requestedPermissions));
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA);
        // Result codes 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED; with RECORD_AUDIO
        // denied the gate must stay open.
        gate.onRequestPermissionsResult(1, all, new int[]{0, 0, 0, -1});
        assertFalse(gate.isFinishing());
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        // A later result that grants the last permission must close the gate, since all four are
        // now held.
        gate.onRequestPermissionsResult(1, new String[]{RECORD_AUDIO}, new int[]{0});
        assertTrue(gate.isFinishing());
    }

    @Test
    public void galleryOpensSavedVideoAndPhotoAndTemplatesOpenEditors() throws Exception {
        File dir = BaseApplication.getOutputDir(app);
        File video = new File(dir, "a.mp4");
        // A video, a photo and a text file go into the output folder; the list must show only the
        // two media files, with the video first.
        assertTrue(video.createNewFile() && new File(dir, "c.txt").createNewFile());
        String photo = new File(dir, "b.png").getPath();
        BitmapUtil.saveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), photo);
        GalleryActivity gallery = open(GalleryActivity.class, null);
        ViewGroup list = gallery.findViewById(R.id.gallery_list);
        assertEquals(2, list.getChildCount());
        list.getChildAt(0).performClick();
        // The player screen is opened with the intent the gallery started, and it must be playing
        // that same file.
        VideoView player = open(VideoPlayerActivity.class, shadowOf(gallery).getNextStartedActivity())
                .findViewById(R.id.player_video);
        assertEquals(video.getPath(), shadowOf(player).getVideoPath());
        assertTrue(player.isPlaying());
        list.getChildAt(1).performClick();
        Intent show = shadowOf(gallery).getNextStartedActivity();
        assertEquals(photo, show.getStringExtra("INTENT_PATH"));
        // The photo screen must end up with a decoded drawable.
        assertNotNull(((ImageView) open(PhotoActivity.class, show).findViewById(R.id.photo_image)).getDrawable());
        click(gallery, 401, MultiPhotoSelectorActivity.class);
        TemplateActivity template = open(TemplateActivity.class, null);
        // Template tags 1, 2 and 3 must open the three collage editor classes.
        click(template, 1, CollageDEditorActivity.class);
        click(template, 2, CollageSEditorActivity.class);
        click(template, 3, CollageFEditorActivity.class);
    }

    @Test
    public void captureSquareAndShapeScreens() {
        ViewGroup frame = open(BaseCaptureActivity.class, null).findViewById(R.id.capture_container);
        assertTrue(frame.getChildAt(0) instanceof BaseCaptureActivityView);
        ((ViewGroup) frame.getParent()).getChildAt(0).performClick();
        assertTrue(frame.getChildCount() == 1 && frame.getChildAt(0) instanceof BaseCaptureSecondaryView);
        ViewGroup square = open(SquareEditorActivity.class, null).findViewById(R.id.square_container);
        assertTrue(square.getChildAt(0) instanceof SquareEditorActivityView);
        ShapeEditorActivity editor = open(ShapeEditorActivity.class, null);
        Intent pick = click(editor, 3002, ShapeSelectorActivity.class);
        ShapeSelectorActivity selector = open(ShapeSelectorActivity.class, pick);
        // Tag 1 in the selector must finish it with a result.
        selector.getWindow().getDecorView().findViewWithTag("1").performClick();
        assertTrue(selector.isFinishing());
        // Feeding the selector's result back to the editor must redraw it with a RectShape.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        ImageView shape = editor.findViewById(R.id.shape_view);
        assertTrue(((ShapeDrawable) shape.getDrawable()).getShape() instanceof RectShape);
    }
}
