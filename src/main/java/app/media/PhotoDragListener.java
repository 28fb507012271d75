/*
 * Mirrors drag moves in the photo grid onto the host's photoPaths array, swapping the two entries
 * for each move. It then clears the cached sample sizes, because those are keyed by grid position.
 */
package app.media;

import android.util.Log;

import com.velsavex.corevideo.view.reorder.DynamicGridView;

class PhotoDragListener implements DynamicGridView.OnDragListener {
    final PhotoReorderActivity activity;

    PhotoDragListener(PhotoReorderActivity host) {
        activity = host;
    }

    @Override
    public void onDragStarted(int position) {
        Log.d(PhotoReorderActivity.TAG, "drag started at position " + position);
    }

    @Override
    public void onItemMoved(int originalPosition, int newPosition) {
        Log.d(PhotoReorderActivity.TAG, String.format("drag item position changed from %d to %d", originalPosition,
                newPosition));
        // re-arranging photo list data
        String oriPath = activity.photoPaths[originalPosition];
        activity.photoPaths[originalPosition] = activity.photoPaths[newPosition];
        activity.photoPaths[newPosition] = oriPath;
        // The whole cache is cleared rather than swapping two entries, so bindPosition recomputes
        // the sample size for every position it binds afterwards.
        activity.sampleSizes.clear();
    }
}
