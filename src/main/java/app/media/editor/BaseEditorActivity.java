/*
 * Drives the editor screen. onCreate reads the intent, finds the views, adds the subclass's
 * preview and lets the subclass start music, in that order. One playing flag links the play
 * button, the preview calls and the MediaPlayer, so the music starts and stops with the preview.
 * Save packs music, overlays and video settings into an intent for the generator. Request code 101
 * carries both the generator's and the music selector's answers.
 */
package app.media.editor;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.BaseActivity;
import app.core.media.BaseApplication;
import app.core.render.transition.Transition;
import app.core.util.Logger;
import app.media.editor.panel.effect.EffectFragment;
import app.overlay.element.OverlayElement;
import app.overlay.element.StickerElement;
import app.overlay.element.TextElement;
import app.photo.media.model.element.ElementData;
import com.velsavex.corephoto.support.EffectFactory;
import com.velsavex.videoslideshow.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor screen: a preview, its progress and "k / n" counter, a panel below and the buttons
 * play/pause, save, music, effect, sticker and text. The music plays while the preview plays.
 */
public abstract class BaseEditorActivity extends BaseActivity {
    private static final String TAG = "BaseEditorActivity";

    /**
     * Holds the editor's preview parameters for subclasses to fill.
     */
    protected final StringBuilder previewParams = new StringBuilder();
    protected View previewView;
    public ProgressBar progressBar;
    protected TextView counterText;
    protected Fragment currentPanel;
    protected Fragment defaultPanel;
    protected Fragment effectFragment;
    // the colour effect, one of EffectFactory's
    public Transition transitionMode;
    protected String audioPath;
    private MediaPlayer player;
    private boolean playing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Later steps rely on transitionMode, which readIntent sets.
        readIntent(getIntent());
        initContent();
        initRenderer();
        playRandomMusic();
    }

    protected void readIntent(Intent data) {
        // The base ignores the intent and starts on the first colour effect; EffectFragment also
        // starts with row 0 checked.
        transitionMode = EffectFactory.createEffects(false, false).get(0);
    }

    // after the subclass's setContentView
    protected void initContent() {
        progressBar = findViewById(R.id.editor_progress);
        counterText = findViewById(R.id.editor_counter);
        effectFragment = new EffectFragment();
        defaultPanel = effectFragment;
    }

    protected void showCurrentPanel() {
        getSupportFragmentManager().beginTransaction().replace(R.id.editor_panel, currentPanel).commit();
    }

    protected void initRenderer() {
        ((ViewGroup) findViewById(R.id.editor_preview)).addView(previewView);
    }

    // subclasses pick the track
    protected void playRandomMusic() {
    }

    // an asset path ("music/...") or a file path
    protected void playMusic(String path) {
        // Only one player exists at a time; the old one is released before a new track loads.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        // audioPath stays null until prepare succeeds, so after a failed load setPlaying and
        // resetSlideshow leave the player alone.
        audioPath = null;
        try {
            if (path.startsWith("music/")) {
                // Paths under "music/" are packed in the APK, so they are read through an asset
                // descriptor with its offset and length; other paths are opened directly.
                AssetFileDescriptor fd = getAssets().openFd(path);
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            } else {
                player.setDataSource(path);
            }
            player.setLooping(true);
            player.prepare();
            audioPath = path;
            // The new track starts only if the preview is already playing.
            if (playing) {
                player.start();
            }
        } catch (IOException e) {
            Logger.log(TAG, "playMusic() failed: " + e);
        }
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        ((TextView) findViewById(R.id.btn_editor_play)).setText(playing ? R.string.editor_pause : R.string.editor_play);
        if (player != null && audioPath != null) {
            if (playing) {
                player.start();
            } else if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    // the interval panel changed the length of a photo
    public void onIntervalChanged() {
        restartSlideshow();
    }

    protected void restartSlideshow() {
    }

    public void onSlideChanged() {
        Logger.log(TAG, "onSlideChanged()");
    }

    protected void stopPreview() {
        setPlaying(false);
    }

    public void stopTimer() {
        setPlaying(false);
    }

    public void resetSlideshow() {
        setPlaying(false);
        if (player != null && audioPath != null) {
            // Rewinds the music as well, so a restarted preview and its track begin together.
            player.seekTo(0);
        }
    }

    public void startSlideshow() {
        setPlaying(true);
    }

    protected abstract int getTotalDuration();

    public abstract List<StickerElement> getStickerOverlays();

    public abstract List<TextElement> getTextOverlays();

    public abstract void addStickers(String[] paths);

    public abstract void addText(String text);

    public abstract void openNextActivity();

    @Override
    public void onBtnClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_editor_play) {
            if (playing) {
                stopTimer();
            } else {
                startSlideshow();
            }
        } else if (id == R.id.btn_editor_save) {
            // Save starts from an empty intent that startSaveService fills.
            startSaveService(new Intent());
        } else if (id == R.id.btn_editor_music) {
            openNextActivity();
        } else if (id == R.id.btn_editor_effect) {
            // A panel that is already shown isn't replaced again.
            if (!effectFragment.isAdded()) {
                currentPanel = effectFragment;
                showCurrentPanel();
            }
        } else if (id == R.id.btn_editor_sticker) {
            try {
                String[] names = getAssets().list("stickers");
                new AlertDialog.Builder(this).setTitle(R.string.editor_sticker)
                        .setItems(names, (d, which) -> addStickers(new String[]{"stickers/" + names[which]}))
                        .show();
            } catch (IOException e) {
                Logger.log(TAG, "no stickers: " + e);
            }
        } else if (id == R.id.btn_editor_text) {
            EditText input = new EditText(this);
            new AlertDialog.Builder(this).setTitle(R.string.editor_text).setView(input)
                    .setPositiveButton(android.R.string.ok, (d, which) -> {
                        String text = input.getText().toString();
                        // Empty text adds nothing.
                        if (!text.isEmpty()) {
                            addText(text);
                        }
                    }).show();
        } else {
            super.onBtnClick(view);
        }
    }

    // adds the music (asset or file path), overlays, output file, video size and length; opens the generator (101)
    public void startSaveService(Intent intent) {
        intent.putExtra("INTENT_AUDIO_PATH", audioPath);
        intent.putParcelableArrayListExtra("INTENT_STICKERS", toData(getStickerOverlays()));
        intent.putParcelableArrayListExtra("INTENT_TEXTS", toData(getTextOverlays()));
        // The name carries the current time in milliseconds, so each save writes a new file.
        File output = new File(BaseApplication.getOutputDir(this), "slideshow_" + System.currentTimeMillis() + ".mp4");
        intent.putExtra("INTENT_OUTPUT_PATH", output.getPath());
        intent.putExtra("INTENT_VIDEO_WIDTH", 720);
        intent.putExtra("INTENT_VIDEO_HEIGHT", 720);
        // VideoGeneratorActivity divides this by 100 to size its progress bar.
        intent.putExtra("INTENT_DURATION", getTotalDuration());
        startActivityForResult(intent, 101);
    }

    /**
     * Keeps the overlays' order; an empty list gives an empty ArrayList.
     */
    private static ArrayList<ElementData> toData(List<? extends OverlayElement> elements) {
        ArrayList<ElementData> list = new ArrayList<>();
        for (OverlayElement element : elements) {
            list.add(element.toData());
        }
        return list;
    }

    // 101 answers both the generator (done: close) and the music selector (the picked track)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 101 || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The generator's finish flag is checked first; otherwise a returned audio path swaps the
        // track.
        if (data.getBooleanExtra("INTENT_DONE_TO_FINISH", false)) {
            finish();
        } else if (data.getStringExtra("INTENT_AUDIO_PATH") != null) {
            playMusic(data.getStringExtra("INTENT_AUDIO_PATH"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops the preview and pauses the music.
        stopPreview();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only here or when playMusic replaces it.
        if (player != null) {
            player.release();
        }
    }
}
