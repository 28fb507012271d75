/*
 * Robolectric tests of the slideshow editor, started on three temporary PNG photos and driven
 * through its buttons, list panels and dialogs. A shadow media player provider records every audio
 * data source the screen opens and reports each one as 2000 ms long. The editor renders on a GL
 * thread, so gl and once queue work there, wait for it, and drain the main looper. Both sides have
 * then settled before assertions read views, reflected renderer and effect fields, or the intent
 * that the save button starts.
 */
package app.media;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.core.gl.render.BaseRenderer;
import app.core.render.transition.Transition;
import app.photo.media.model.element.ElementData;
import com.velsavex.corephoto.support.BitmapUtil;
import com.velsavex.videolib.MusicSelectorActivity;
import com.velsavex.videolib.VideoGenerator;
import com.velsavex.videoslideshow.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SlideshowEditorTest {
    /**
     * Data sources in the order the player received them: index 0 is the track set up at start,
     * and index 1 is the music picked later.
     */
    private final List<DataSource> tracks = new ArrayList<>();
    private SlideshowMediaActivity activity;

    // the editor on 3 photos, its GL surface made as the host would
    private void start() throws Exception {
        // Set before the activity is built, so the screen's first track is recorded as well.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            tracks.add(ds);
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        });
        String[] paths = new String[3];
        for (int i = 0; i < 3; i++) {
            paths[i] = File.createTempFile("photo", ".png").getPath();
            // Each photo gets its own width, 40, 41 or 42 pixels, and all are 30 pixels high.
            BitmapUtil.saveBitmap(Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888), paths[i]);
        }
        activity = Robolectric.buildActivity(com.velsavex.videoslideshow.SlideshowMediaActivity.class,
                new Intent().putExtra("INTENT_PATHS", paths)).setup().get();
        // The renderer is read by reflection and driven by hand with null GL arguments: it is
        // created, sized to a 720 by 720 surface, and one frame is drawn.
        BaseRenderer r = ReflectionHelpers.getField(activity.glView, "renderer");
        gl(() -> {
            r.onSurfaceCreated(null, null);
            r.onSurfaceChanged(null, 720, 720);
            r.onDrawFrame(null);
        });
    }

    // runs work on the GL thread, then what it queued there and posted to the main thread
    private void gl(Runnable work) throws Exception {
        // The two empty passes flush work that the first pass queued back onto the GL thread or
        // posted to the main thread; a single pass would leave that work pending.
        once(work);
        once(() -> { });
        once(() -> { });
    }

    private void once(Runnable work) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // queueEvent runs the block on the GL view's thread, and the latch lets the test thread
        // wait for it.
        activity.glView.queueEvent(() -> {
            work.run();
            done.countDown();
        });
        // Fails within ten seconds instead of hanging if the GL thread never runs the block.
        assertTrue(done.await(10, SECONDS));
        // Then runs whatever the GL work posted to the main looper.
        shadowOf(getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void pick(int position) throws Exception {
        ListView list = activity.findViewById(R.id.panel_list);
        // Clicks a row by position in the open panel's list, then lets the GL side apply the
        // choice.
        list.performItemClick(null, position, 0);
        gl(() -> { });
    }

    private Transition shownTransition() {
        // The effect's transitions array is read by reflection, and its first entry is taken as
        // the transition now shown.
        Transition[] t = ReflectionHelpers.getField(ReflectionHelpers.getField(activity.glView, "effect"), "transitions");
        return t[0];
    }

    private Intent save() {
        click(R.id.btn_editor_save);
        // The save button starts the next screen for a result; its intent carries every choice
        // made in the editor.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void previewPlaysAndResetsAtTheEnd() throws Exception {
        start();
        // Three photos, and the counter starts on the first.
        assertEquals("1 / 3", text(R.id.editor_counter));
        assertEquals(1, tracks.size());
        click(R.id.btn_editor_play);
        // After 2.1 seconds of playback the counter must reach the second photo and the button
        // must read Pause.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        gl(() -> { });
        assertEquals(35, activity.progressBar.getProgress());
        assertEquals("2 / 3", text(R.id.editor_counter));
        assertEquals("Pause", text(R.id.btn_editor_play));
        // Another 4 seconds runs past the end, so progress, counter and button must all be back at
        // their starting state.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4000));
        gl(() -> { });
        assertEquals(0, activity.progressBar.getProgress());
        assertEquals("1 / 3", text(R.id.editor_counter));
        assertEquals("Play", text(R.id.btn_editor_play));
        // resized past the first pair
        activity.glView.setProgress(0.5f);
        activity.glView.setProgress(0.5f);
        gl(() -> activity.glView.onDimensionsChanged(720, 700));
        // coords[1] must be the very object the effect uses as coords0; assertSame checks
        // identity, not equal contents.
        Object[] coords = ReflectionHelpers.getField(activity.glView, "textureCoords");
        assertSame(coords[1], ReflectionHelpers.getField(ReflectionHelpers.getField(activity.glView, "effect"), "coords0"));
    }

    @Test
    public void panelsSetTheSavedChoices() throws Exception {
        start();
        // After each of 300 updateOperation calls, the shown transition's index in the list must
        // lie between 1 and 78.
        for (int i = 0; i < 300; i++) {
            activity.updateOperation();
            once(() -> { });
            int index = activity.getTransitions().indexOf(shownTransition());
            assertTrue(index >= 1 && index <= 78);
        }
        click(R.id.btn_editor_trans);
        // Picking row 90 and then row 5 must save the indexes as {5, 90} and show transition 5
        // after the next update.
        pick(90);
        pick(5);
        activity.updateOperation();
        gl(() -> { });
        assertSame(activity.getTransitions().get(5), shownTransition());
        click(R.id.btn_editor_effect);
        // Effect row 1 is expected to save as effect index 1, and interval row 0 as an interval of
        // 1.0.
        pick(1);
        click(R.id.btn_editor_interval);
        pick(0);
        Intent intent = save();
        assertEquals(VideoGenerator.class.getName(), intent.getComponent().getClassName());
        assertArrayEquals(new int[]{5, 90}, intent.getIntArrayExtra("INTENT_TRANSITION_INDEXES"));
        assertEquals(1, intent.getIntExtra("INTENT_EFFECT_INDEX", -1));
        assertEquals(1f, intent.getFloatExtra("INTENT_INTERVAL", 0), 0);
        // With no music picked, the save intent must carry a 3000 ms duration and the
        // music/tone.wav audio path.
        assertEquals(3000, intent.getIntExtra("INTENT_DURATION", 0));
        assertEquals("music/tone.wav", intent.getStringExtra("INTENT_AUDIO_PATH"));
    }

    @Test
    public void overlaysGoToTheSave() throws Exception {
        start();
        click(R.id.btn_editor_sticker);
        // Picks the first item in the sticker dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Confirms the text dialog twice, with Hello and then with an empty string; only Hello is
        // expected among the saved texts.
        for (String typed : new String[]{"Hello", ""}) {
            click(R.id.btn_editor_text);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(typed);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Lets the GL side place the overlays before the save reads them.
        gl(() -> { });
        Intent intent = save();
        ArrayList<ElementData> stickers = intent.getParcelableArrayListExtra("INTENT_STICKERS");
        ArrayList<ElementData> texts = intent.getParcelableArrayListExtra("INTENT_TEXTS");
        assertEquals(1, stickers.size());
        assertEquals("stickers/sticker_01.png", stickers.get(0).getPath());
        assertTrue(stickers.get(0).getWidth() > 0);
        // The canvas width must match the 720-pixel surface set up in start.
        assertEquals(720f, stickers.get(0).getCanvasWidth(), 0);
        assertEquals(1, texts.size());
        assertEquals("Hello", texts.get(0).getPath());
        // A result carrying INTENT_DONE_TO_FINISH from the started screen must close the editor.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_DONE_TO_FINISH", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedMusicPlaysAndIsSaved() throws Exception {
        start();
        click(R.id.btn_editor_music);
        Intent music = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MusicSelectorActivity.class.getName(), music.getComponent().getClassName());
        String path = new File(activity.getCacheDir(), "song.mp3").getPath();
        // Returning a picked path must open it as the second track and make it the saved audio
        // path.
        shadowOf(activity).receiveResult(music, Activity.RESULT_OK, new Intent().putExtra("INTENT_AUDIO_PATH", path));
        assertEquals(DataSource.toDataSource(path), tracks.get(1));
        assertEquals(path, save().getStringExtra("INTENT_AUDIO_PATH"));
    }
}
