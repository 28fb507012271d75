/*
 * Hosts the video grid: onCreate builds the loader, lets the subclass create the fragment and
 * attaches it at once. The fragment's cells call back into showThumbnail for their images. The
 * done path reads the fragment's selection and returns it, while pendingSelection guards against
 * returning nothing.
 */
package app.media.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.util.Logger;
import app.media.core.image.ImageLoader;

import com.velsavex.corephoto.view.selector.model.MediaItem;
import com.velsavex.corevideo.view.selector.VideoSelectorFragment;
import com.velsavex.videoslideshow.R;

/**
 * A grid of the device's videos (the fragment) with a button that opens the system picker and one
 * that returns the selection as "INTENT_PATHS".
 */
public abstract class BaseSelectorActivity extends AppCompatActivity {
    protected VideoSelectorFragment fragment;
    // a selection waits to be returned
    protected boolean pendingSelection;
    private ImageLoader imageLoader;

    protected abstract void createFragment(Bundle savedInstanceState);

    protected abstract Uri getVideoUri(MediaItem video);

    protected abstract void loadThumbnail(ImageLoader imageLoader, MediaItem video, ImageView imageView);

    public abstract void openPicker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_selector);
        imageLoader = new ImageLoader(this);
        // The subclass must assign fragment here, because replace uses it on the next line.
        createFragment(savedInstanceState);
        // commitNow attaches the fragment before onCreate returns, so its selection methods work
        // right after.
        getSupportFragmentManager().beginTransaction().replace(R.id.selector_container, fragment).commitNow();
    }

    // the fragment's cells show their thumbnails through this
    public void showThumbnail(MediaItem video, ImageView imageView) {
        loadThumbnail(imageLoader, video, imageView);
    }

    public void onBtnClick(View view) {
        if (view.getId() == R.id.btn_open_picker) {
            openPicker();
        } else {
            // Every button except the picker counts as done, and only a non-empty selection arms
            // the return; with zero paths the screen stays open.
            pendingSelection = fragment.getSelectedPaths().length > 0;
            finishSelection();
        }
    }

    protected void resetState() {
        pendingSelection = false;
        // Clears the fragment's ticks by selecting an empty array from position 0.
        fragment.selectPaths(0, new String[0]);
    }

    protected void finishSelection() {
        // Without a pending selection nothing is returned and the activity stays.
        if (!pendingSelection) {
            return;
        }
        pendingSelection = false;
        String[] paths = fragment.getSelectedPaths();
        Logger.log("BaseSelectorActivity", "selected " + paths.length);
        setResult(RESULT_OK, new Intent().putExtra("INTENT_PATHS", paths));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("BaseSelectorActivity", "onActivityResult() " + requestCode + " " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
