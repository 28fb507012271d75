/*
 * Puts an OverlayComposer into the collage container, sized by the number of paths in the
 * INTENT_PATHS extra; when that extra is missing or empty, four null paths are used instead.
 * Request code 201 maps to MultiPhotoSelectorActivity. A successful result carrying INTENT_PATHS
 * is turned into MediaItems and passed to the composer's fillEmptySlots, and then a new render is
 * requested. The composer field is protected, so subclasses share the same instance.
 */
package com.velsavex.videolib.slideshow.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import app.core.BaseActivity;
import app.core.gl.config.Config;
import app.overlay.OverlayComposer;
import com.velsavex.corephoto.view.selector.model.MediaItem;
import com.velsavex.videolib.MultiPhotoSelectorActivity;
import com.velsavex.videoslideshow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Collage editor: the photos of "INTENT_PATHS" in a grid of one slot each, or four empty slots;
 * the add button (code 201) fills the empty slots with photos from the picker.
 */
public class ImageCollageEditorActivity extends BaseActivity {
    /**
     * Created in onCreate; onActivityResult relies on it already existing.
     */
    protected OverlayComposer composer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_editor);
        String[] paths = getIntent().getStringArrayExtra("INTENT_PATHS");
        if (paths == null || paths.length == 0) {
            // Four null paths, so the config and the composer are set up for four slots.
            paths = new String[4];
        }
        // The slot count is paths.length: three incoming paths give Config(3).
        composer = new OverlayComposer(this, new Config(paths.length), new StringBuilder());
        composer.addPhotos(paths);
        ((ViewGroup) findViewById(R.id.collage_container)).addView(composer);
    }

    @Override
    protected Class<?> getActivityClass(int requestCode) {
        return requestCode == 201 ? MultiPhotoSelectorActivity.class : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns without changes on cancel, on a missing data intent or on a missing paths extra.
        if (resultCode != RESULT_OK || data == null || data.getStringArrayExtra("INTENT_PATHS") == null) {
            return;
        }
        List<MediaItem> items = new ArrayList<MediaItem>();
        for (String path : data.getStringArrayExtra("INTENT_PATHS")) {
            // Only the path is known here, so both numeric fields are left at 0.
            items.add(new MediaItem(0, 0, path));
        }
        composer.fillEmptySlots(items);
        // Asks the composer to render again once its slots have changed.
        composer.requestRender();
    }
}
