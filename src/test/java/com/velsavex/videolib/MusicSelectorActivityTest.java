/*
 * Robolectric tests for the music selector. setUp gives every media source a fake length so
 * playback can start, inserts one audio row into the MediaStore, and keeps that row's resolved
 * file path. It then builds the activity, so the Device tab can list the row. The first test reads
 * one row from each pager page, taps the bundled row to play it, and uses the device row to return
 * its path. The second test opens the menu's content picker and checks that a result closes the
 * activity only after the picked file exists.
 */
package com.velsavex.videolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.velsavex.corephoto.support.PathUtils;
import com.velsavex.videoslideshow.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MusicSelectorActivityTest {
    private MusicSelectorActivity activity;
    private String songPath;

    @Before
    public void setUp() {
        // MediaInfo takes a duration of 2000 ms and a preparation delay of 0. This lets the shadow
        // player prepare and play whatever source the activity sets, including bundled assets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "song.mp3");
        values.put(MediaStore.Audio.Media.TITLE, "Song");
        // The content URI returned by insert is turned into a file path here. The returned
        // INTENT_AUDIO_PATH extra must later equal this exact string.
        songPath = PathUtils.getPath(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication()
                .getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values));
        // setup() runs create, start and resume. The activity is built after the insert so that
        // its query can already see the song row.
        activity = Robolectric.buildActivity(MusicSelectorActivity.class).setup().get();
    }

    /**
     * FragmentPagerAdapter tags its fragments as "android:switcher:<pager id>:<position>", so page
     * 0 is the Bundled tab and page 1 is the Device tab. The fragment's root view is the ListView
     * itself, and each tab must list exactly one track. Row 0 is inflated fresh from the adapter
     * rather than taken from the visible list.
     */
    private View row(int page) {
        ListView list = (ListView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page).getView();
        assertEquals(1, list.getCount());
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void tabsListTracksTapPlaysPickReturns() {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("Bundled", tabs.getTabAt(0).getText().toString());
        assertEquals("Device", tabs.getTabAt(1).getText().toString());
        View bundled = row(0), device = row(1);
        assertEquals("tone.wav", ((TextView) bundled.findViewById(R.id.music_title)).getText().toString());
        assertEquals("Song", ((TextView) device.findViewById(R.id.music_title)).getText().toString());
        // Tapping the row body only plays the track. The player is read by reflection from the
        // activity's mediaPlayer field.
        bundled.performClick();
        MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        assertTrue(player.isPlaying());
        // Only the row's use button picks the track. It finishes the activity with the song path
        // as its result.
        device.findViewById(R.id.music_use).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(songPath, shadowOf(activity).getResultIntent().getStringExtra("INTENT_AUDIO_PATH"));
    }

    @Test
    public void menuPickerReturnsOnlyAnExistingFile() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.menu_music_selector);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("audio/*", pick.getType());
        File song = new File(activity.getCacheDir(), "song.wav");
        // The file does not exist yet, so this result is ignored and the activity stays open. The
        // same result sent again after createNewFile is accepted.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        assertFalse(activity.isFinishing());
        assertTrue(song.createNewFile());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        assertTrue(activity.isFinishing());
        assertEquals(song.getPath(), shadowOf(activity).getResultIntent().getStringExtra("INTENT_AUDIO_PATH"));
    }
}
