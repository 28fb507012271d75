/*
 * Lists audio tracks from one of two sources chosen by a fragment argument. One source is the file
 * names in the bundled "music" asset folder; the other is the device's external audio table sorted
 * by title. Rows are inflated from a layout, and both their taps go to the hosting
 * MusicSelectorActivity. Tracks are loaded once, each time the view is created.
 */
package com.velsavex.corevideo.view.music;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.util.Logger;
import app.media.MusicSelectorActivity;

import com.velsavex.corevideo.view.music.model.MusicInfo;
import com.velsavex.videoslideshow.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of tracks: the bundled ones under assets/music or the device's audio. A row tap plays a
 * preview; its "Use" button picks the track.
 */
public class MusicListFragment extends Fragment {
    private static final String ARG_BUNDLED = "bundled";

    /**
     * The flag is stored in the arguments so a recreated fragment keeps its source.
     */
    public static MusicListFragment newInstance(boolean bundled) {
        MusicListFragment fragment = new MusicListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_BUNDLED, bundled);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        // The layout id 0 is never used, because getView below inflates every row itself.
        listView.setAdapter(new ArrayAdapter<MusicInfo>(getContext(), 0, loadTracks()) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // Recycled rows are reused; their text and listeners are replaced for the new
                // position below.
                if (row == null) {
                    row = inflater.inflate(R.layout.item_music, parent, false);
                }
                MusicInfo info = getItem(position);
                // The cast requires the host activity to be a MusicSelectorActivity.
                MusicSelectorActivity activity = (MusicSelectorActivity) getActivity();
                ((TextView) row.findViewById(R.id.music_title)).setText(info.title);
                row.setOnClickListener(v -> activity.playPreview(info));
                row.findViewById(R.id.music_use).setOnClickListener(v -> activity.onTrackSelected(info));
                return row;
            }
        });
        return listView;
    }

    private List<MusicInfo> loadTracks() {
        List<MusicInfo> tracks = new ArrayList<>();
        // In bundled mode the asset names are listed; an IOException is logged and yields an empty
        // list.
        if (getArguments().getBoolean(ARG_BUNDLED)) {
            try {
                for (String name : getContext().getAssets().list("music")) {
                    // The path keeps the "music/" prefix so the track can be opened as an asset;
                    // the title is the bare file name.
                    tracks.add(track("music/" + name, name));
                }
            } catch (IOException e) {
                Logger.log("MusicListFragment", "no bundled music: " + e);
            }
            return tracks;
        }
        // Rows come sorted by title; getColumnIndexOrThrow throws if the provider lacks a
        // requested column.
        try (Cursor cursor = getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA}, null, null,
                MediaStore.Audio.Media.TITLE)) {
            // A null cursor leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                tracks.add(track(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)),
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))));
            }
        }
        return tracks;
    }

    private static MusicInfo track(String path, String title) {
        MusicInfo info = new MusicInfo();
        info.path = path;
        info.title = title;
        return info;
    }
}
