/*
 * Feeds a two-page pager. Page 0 is the bundled-track list and page 1 the device-audio list, each
 * a new MusicListFragment, with tab titles read from string resources through the activity.
 */
package com.velsavex.corevideo.view.music.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.media.MusicSelectorActivity;

import com.velsavex.corevideo.view.music.MusicListFragment;
import com.velsavex.videoslideshow.R;

/**
 * Two tabs: the bundled tracks and the device's audio.
 */
public class SelectorPagerAdapter extends FragmentPagerAdapter {
    private final MusicSelectorActivity activity;

    public SelectorPagerAdapter(MusicSelectorActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 builds the fragment in bundled mode and any other position in device mode.
        return MusicListFragment.newInstance(position == 0);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(position == 0 ? R.string.tab_bundled_music : R.string.tab_device_music);
    }
}
