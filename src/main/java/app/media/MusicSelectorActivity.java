/*
 * Lets the user choose an audio track and returns its path to the caller under the
 * "INTENT_AUDIO_PATH" extra with RESULT_OK, then finishes. A track arrives either through the
 * public onTrackSelected method or from the system content picker opened from the options menu,
 * whose result is resolved to a file path in onActivityResult. One MediaPlayer, created in
 * onCreate, serves every preview played through playPreview; it is stopped in onStop and released
 * and nulled in onDestroy. So playPreview and stopPlayback may only be called between onCreate and
 * onDestroy.
 */
package app.media;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.core.util.Logger;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.tabs.TabLayout;
import com.velsavex.corephoto.support.PathUtils;
import com.velsavex.corevideo.view.music.adapter.SelectorPagerAdapter;
import com.velsavex.corevideo.view.music.model.MusicInfo;

import java.io.File;
import java.io.IOException;

public class MusicSelectorActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    // plays previews of the selected tracks
    private MediaPlayer mediaPlayer;

    /**
     * A null info or null path is ignored and the activity stays open; otherwise the path is set
     * as the result and the activity closes.
     */
    private void deliverResult(MusicInfo musicInfo) {
        if (musicInfo != null && musicInfo.path != null) {
            Intent data = new Intent();
            data.putExtra("INTENT_AUDIO_PATH", musicInfo.path);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void openAudioPicker() {
        Intent intent = new Intent();
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        try {
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            // If no app can handle the intent, startActivityForResult throws; the error is logged
            // and reported to Crashlytics instead of crashing, and no picker appears.
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void setupTabs() {
        TabLayout tabLayout = findViewById(ViewIds.tab_layout);
        // The tabs are built from the pager's adapter, so setupViewPager must run first, as
        // onCreate does; before that viewPager is null.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager() {
        SelectorPagerAdapter adapter = new SelectorPagerAdapter(this, getSupportFragmentManager());
        viewPager = findViewById(ViewIds.viewpager);
        viewPager.setAdapter(adapter);
        // A limit of 4 keeps up to four pages on each side of the current one alive, so switching
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    public void onTrackSelected(MusicInfo musicInfo) {
        deliverResult(musicInfo);
    }

    /**
     * A null info is ignored. Any current playback is stopped and the player is reset to idle,
     * because setDataSource is only valid on an idle player. The track is then prepared
     * synchronously and started at full volume. An IOException is only printed, and the player
     * stays unprepared.
     */
    public void playPreview(MusicInfo musicInfo) {
        if (musicInfo != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();

                String path = musicInfo.path;
                // Paths under "music/" are bundled assets, played through the asset's file
                // descriptor.
                if (path.startsWith("music/")) {
                    // openFd returns a descriptor into the packaged app file, so the start offset
                    // and length are needed to select just this asset. Try-with-resources closes
                    // the descriptor once setDataSource returns.
                    try (AssetFileDescriptor afd = getAssets().openFd(path)) {
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    }
                } else {
                    // Any other path is handed to the player as a file path or URI string.
                    mediaPlayer.setDataSource(path);
                }
                mediaPlayer.prepare();
                mediaPlayer.setVolume(1f, 1f);
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("MusicSelectorActivity", "onActivityResult() requestCode:" + requestCode + " resultCode:" + resultCode);
        // The request code is not checked, so any successful result that carries data is treated
        // as an audio pick. A path that cannot be resolved, or a file that does not exist, is
        // dropped and the selector stays open.
        if (resultCode == RESULT_OK && data != null) {
            String path = PathUtils.getPathFromIntent(this, data);
            Logger.debug("MusicSelectorActivity", "audio path:" + path);
            if (path != null) {
                File audioFile = new File(path);
                if (audioFile.exists()) {
                    MusicInfo intentMusicInfo = new MusicInfo();
                    intentMusicInfo.path = path;
                    // directly delivering intent audio track
                    deliverResult(intentMusicInfo);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_music_selector);

        Toolbar toolbar = findViewById(ViewIds.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This must exist before playPreview or stopPlayback runs, since both use it without a
        // null check.
        mediaPlayer = new MediaPlayer();
        setupViewPager();
        setupTabs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ActivityIds.activity_music_selector, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The field is nulled after release, so from here on playPreview and stopPlayback would
        // throw a NullPointerException.
        mediaPlayer.release();
        mediaPlayer = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up button finishes without setting a result, so the caller receives RESULT_CANCELED.
        if (id == android.R.id.home) {
            finish();
        } else if (id == ViewIds.menu_music_selector) {
            openAudioPicker();
        }
        // Returns true for every item, so the menu event is marked handled even when the id
        // matched neither branch.
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The preview stops whenever the activity leaves the screen, but the player stays
        // allocated until onDestroy.
        stopPlayback();
    }

    public void stopPlayback() {
        // stop() is only called while the player is playing; an idle or paused player is left as
        // it is.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }
}
