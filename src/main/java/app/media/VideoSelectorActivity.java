/*
 * Specialises BaseSelectorActivity for videos. It supplies a VideoSelectorFragment, builds
 * MediaStore content URIs and thumbnail requests from each item's id, and adds a system picker. A
 * video chosen in the picker is given to the fragment as the only selection, and the selection is
 * then finished at once. Picker results use request code 1001; any other result goes to the base
 * class.
 */
package app.media;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.media.core.BaseSelectorActivity;
import app.media.core.image.ImageLoader;
import app.core.util.Logger;

import com.crashlytics.android.Crashlytics;
import com.velsavex.corephoto.support.PathUtils;
import com.velsavex.corephoto.view.selector.model.MediaItem;
import com.velsavex.corevideo.view.selector.VideoSelectorFragment;

public class VideoSelectorActivity extends BaseSelectorActivity {

    @Override
    protected void createFragment(Bundle savedInstanceState) {
        // Fragment.instantiate takes the bundle as the fragment's arguments, so the saved state,
        // possibly null, becomes those arguments.
        fragment = (VideoSelectorFragment) Fragment.instantiate(this, VideoSelectorFragment.class.getName(),
                savedInstanceState);
    }

    @Override
    protected Uri getVideoUri(MediaItem video) {
        // The numeric id is appended as a path segment; for example, id 42 gives the external
        // video content URI followed by "/42".
        return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.toString(video.id));
    }

    @Override
    protected void loadThumbnail(ImageLoader imageLoader, MediaItem video, ImageView imageView) {
        // The id string serves as the loader key, and MINI_KIND together with the item is passed
        // as the loader's parameters.
        imageLoader.loadImage(String.valueOf(video.id),
                new Object[]{MediaStore.Video.Thumbnails.MINI_KIND, video}, imageView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful picks with code 1001 are handled here; cancelled results and other codes
        // go to the base class.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                Uri uri = data.getData();
                if (uri != null) {
                    // If the URI cannot be resolved to a path, or no fragment exists yet, the pick
                    // is silently dropped.
                    String path = PathUtils.getPath(this, uri);
                    Logger.debug("VideoSelectorActivity", "onActivityResult() path:" + path);
                    if (path != null && fragment != null) {
                        pendingSelection = true;
                        // The chosen path becomes the fragment's only selection, with a count of
                        // 1, before finishSelection completes the choice.
                        fragment.selectPaths(1, new String[]{path});
                        finishSelection();
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void openPicker() {
        resetState();

        try {
            // From KitKat on, ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE offers only documents
            // that can be opened as streams; older versions fall back to ACTION_GET_CONTENT inside
            // a chooser. Both use the code 1001 that onActivityResult expects.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("video/*");
                startActivityForResult(intent, 1001);
            } else {
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(
                        Intent.createChooser(intent, "Select Video"),
                        1001
                );
            }
        } catch (Exception e) {
            // If the picker cannot start, the error is logged and reported instead of crashing.
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }
}
