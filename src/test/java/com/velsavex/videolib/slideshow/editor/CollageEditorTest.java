/*
 * Tests for the collage editor screens and OverlayComposer. The first test opens
 * CollageDEditorActivity with two paths and checks that the composer is the container's first
 * child with a two-slot layout. It then runs one GL frame by hand to check how a photo is cropped
 * to its slot, and opens the editor empty to check that four empty slots are filled through the
 * photo picker. The second test builds a composer directly from a four-slot Config and checks
 * slot-to-rect pairing, empty-slot filling, the video count and audio paths. paths lists each
 * RenderItem's path in slot order.
 */
package com.velsavex.videolib.slideshow.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;

import app.core.gl.config.Config;
import app.media.render.RenderItem;
import app.overlay.OverlayComposer;
import com.velsavex.corephoto.support.BitmapUtil;
import com.velsavex.corephoto.view.selector.model.MediaItem;
import com.velsavex.videolib.CollageDEditorActivity;
import com.velsavex.videolib.MultiPhotoSelectorActivity;
import com.velsavex.videoslideshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollageEditorTest {

    private static String[] paths(List<RenderItem> items) {
        String[] paths = new String[items.size()];
        // Empty slots show up as null entries.
        for (int i = 0; i < paths.length; i++) paths[i] = items.get(i).path;
        return paths;
    }

    @Test
    public void editorShowsPhotosOrEmptySlotsAndAddFillsThem() {
        String photo = RuntimeEnvironment.getApplication().getCacheDir() + "/a.png";
        BitmapUtil.saveBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), photo);
        Intent intent = new Intent().putExtra("INTENT_PATHS", new String[]{photo, "/p/b.jpg"});
        ImageCollageEditorActivity editor = Robolectric.buildActivity(CollageDEditorActivity.class, intent).setup().get();
        assertSame(editor.composer, ((android.view.ViewGroup) editor.findViewById(R.id.collage_container)).getChildAt(0));
        assertEquals(2, editor.composer.getLayout().getSize());
        assertArrayEquals(new String[]{photo, "/p/b.jpg"}, paths(editor.composer.getRenderItems()));
        // as the GL host would: the 200x100 photo covers its 200x400 slot, a quarter of its width shows
        editor.composer.onSurfaceCreated();
        editor.composer.onDimensionsChanged(400, 400);
        editor.composer.onDrawFrame();
        // Scaled to the slot's 400 px height, the 200x100 photo is 800 px wide. 200 / 800 = 0.25
        // of its width shows, centred from 0.375 to 0.625, at full height 0..1.
        assertEquals(new RectF(0.375f, 0f, 0.625f, 1f), editor.composer.getRenderItems().get(0).imageRect);

        // With no INTENT_PATHS, the D editor opens with four empty slots.
        editor = Robolectric.buildActivity(CollageDEditorActivity.class).setup().get();
        assertEquals(4, editor.composer.getLayout().getSize());
        assertEquals(4, editor.composer.getNumOfEmpty());
        editor.findViewById(R.id.btn_collage_add).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(MultiPhotoSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The two returned paths fill the first two empty slots in order, leaving the last two
        // empty.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_PATHS", new String[]{"/p/c.jpg", "/p/d.jpg"}));
        assertEquals(2, editor.composer.getNumOfEmpty());
        assertArrayEquals(new String[]{"/p/c.jpg", "/p/d.jpg", null, null}, paths(editor.composer.getRenderItems()));
    }

    @Test
    public void composerPairsSlotsWithRectsFillsEmptyOnesAndListsAudio() {
        // Only talk.mp4 is given audio metadata. mute.mp4 has none.
        ShadowMediaMetadataRetriever.addMetadata("/v/talk.mp4", MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        // Config(4) gives the composer a four-slot layout.
        OverlayComposer composer = new OverlayComposer(RuntimeEnvironment.getApplication(), new Config(4), new StringBuilder());
        // The empty string and null both leave a slot empty, so 2 of the 4 slots count as empty.
        composer.addPhotos("/p/a.jpg", "", null, "/v/mute.mp4");
        List<RenderItem> items = composer.getRenderItems();
        for (int i = 0; i < 4; i++) {
            // Each item's dest is the same RectF object as its layout rect, not a copy.
            assertSame(composer.getLayout().getRect(i), items.get(i).dest);
        }
        // Slot 3's rect starts at (0.5, 0.5) in normalised coordinates.
        assertEquals(0.5f, items.get(3).dest.left, 0f);
        assertEquals(0.5f, items.get(3).dest.top, 0f);
        assertEquals(2, composer.getNumOfEmpty());

        // Three items are offered for two empty slots. They fill slots 1 and 2 in order, and
        // extra.jpg is dropped.
        composer.fillEmptySlots(Arrays.asList(new MediaItem(1, 1, "/v/talk.mp4"),
                new MediaItem(2, 0, "/p/b.jpg"), new MediaItem(3, 0, "/p/extra.jpg")));
        assertEquals(0, composer.getNumOfEmpty());
        assertArrayEquals(new String[]{"/p/a.jpg", "/v/talk.mp4", "/p/b.jpg", "/v/mute.mp4"}, paths(composer.getRenderItems()));
        assertFalse(composer.getRenderItems().get(2).video);
        assertEquals(3, composer.countVideos());
        // Only the clip with audio metadata is listed as an audio source.
        assertArrayEquals(new String[]{"/v/talk.mp4"}, composer.getAudioPaths());
    }
}
