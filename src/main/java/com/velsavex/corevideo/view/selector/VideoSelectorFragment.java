/*
 * Builds a three-column grid of the device's videos, newest first, read once from the media store
 * when the view is created. Each cell gets its thumbnail from the hosting activity, and its
 * background turns blue when its path is selected. A tap toggles that path in the shared
 * selectedPaths list and redraws the grid. selectPaths and getSelectedPaths let the host seed and
 * read the same list. The host must be a BaseSelectorActivity, because every cell casts the
 * activity to it.
 */
package com.velsavex.corevideo.view.selector;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.media.core.BaseSelectorActivity;

import com.velsavex.corephoto.view.selector.model.MediaItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A grid of the device's videos; a tap selects a video or drops it from the selection.
 */
public class VideoSelectorFragment extends Fragment {
    /**
     * Selected file paths in the order they were chosen; contains and remove scan this list from
     * the start.
     */
    private final List<String> selectedPaths = new ArrayList<>();
    /**
     * Stays null until onCreateView runs, which is why selectPaths checks it before redrawing.
     */
    private ArrayAdapter<MediaItem> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(3);
        // Converts 120 density-independent pixels to real pixels; on a display with density 2.0
        // the cell height is 240.
        int cellHeight = (int) (120 * getResources().getDisplayMetrics().density);
        // Resource id 0 is passed because getView builds every cell itself rather than inflating a
        // layout.
        adapter = new ArrayAdapter<MediaItem>(getContext(), 0, loadVideos()) {
            @Override
            public View getView(int position, View cell, ViewGroup parent) {
                // A recycled cell can be cast to ImageView because this adapter only ever returns
                // ImageViews.
                ImageView imageView = cell == null ? new ImageView(getContext()) : (ImageView) cell;
                // -1 is MATCH_PARENT, so each cell fills its column width at the fixed height.
                imageView.setLayoutParams(new GridView.LayoutParams(-1, cellHeight));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                MediaItem video = getItem(position);
                ((BaseSelectorActivity) getActivity()).showThumbnail(video, imageView);
                // 0 is a fully transparent colour, which clears the highlight left on a recycled
                // cell that showed a selected video.
                imageView.setBackgroundColor(selectedPaths.contains(video.path) ? Color.BLUE : 0);
                // The 6-pixel padding leaves a blue frame visible around the thumbnail of a
                // selected video.
                imageView.setPadding(6, 6, 6, 6);
                return imageView;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = adapter.getItem(position).path;
            // remove returns false when the path was not in the list, so one call either drops a
            // selected path or finds an unselected one, which is then appended.
            if (!selectedPaths.remove(path)) {
                selectedPaths.add(path);
            }
            adapter.notifyDataSetChanged();
        });
        return grid;
    }

    private List<MediaItem> loadVideos() {
        List<MediaItem> videos = new ArrayList<>();
        // Asks only for the row id and the file path, newest added first; try-with-resources
        // closes the cursor even if reading a row throws.
        try (Cursor cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA}, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            // A query that returns no cursor leaves the list empty instead of failing.
            while (cursor != null && cursor.moveToNext()) {
                videos.add(new MediaItem(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)), 1,
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))));
            }
        }
        return videos;
    }

    /**
     * Replaces the selection with the first count paths.
     */
    public void selectPaths(int count, String[] paths) {
        // count must lie between 0 and paths.length or subList throws after the list is already
        // cleared; with count 2 and paths {a, b, c} the selection becomes a, b.
        selectedPaths.clear();
        selectedPaths.addAll(Arrays.asList(paths).subList(0, count));
        // Before the view exists only the list changes, and the grid picks it up once it is
        // created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public String[] getSelectedPaths() {
        // Returns a new array in selection order, so callers cannot change the fragment's list
        // through it.
        return selectedPaths.toArray(new String[0]);
    }
}
