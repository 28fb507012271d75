/*
 * Burns a bundled sticker into a copy of a chosen video. onCreate shows every image under the
 * stickers assets folder as a thumbnail and selects the first; the settings screen (code 3001)
 * returns the video path. onSaveClick starts a background thread that runs saveVideo, which reads
 * each frame with FFmpeg, draws the sticker through an OverlayLayer and records the result to a
 * new mp4 in the output folder, copying audio as it is. The status text shows saving, done or
 * failed.
 */
package app.core.media;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.BaseActivity;
import app.core.util.Logger;
import app.photo.media.model.element.ElementData;
import app.video.overlay.OverlayLayer;

import com.crashlytics.android.Crashlytics;
import com.velsavex.videolib.SettingsActivity;
import com.velsavex.videoslideshow.R;

import java.io.File;
import java.io.InputStream;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.OpenCVFrameConverter;
import org.bytedeco.opencv.opencv_core.IplImage;

/**
 * Video editor: picks a video and a bundled sticker, then saves a copy of the video with the
 * sticker drawn on its frames.
 */
public class BaseVideoEditorActivity extends BaseActivity {
    private static final String TAG = "BaseVideoEditorActivity";
    protected String videoPath;
    protected String stickerPath;
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);
        statusText = findViewById(R.id.video_editor_status);
        ViewGroup row = findViewById(R.id.video_editor_stickers);
        try {
            // An exception from listing or decoding ends the loop, so stickers after a failing one
            // are not shown.
            for (String name : getAssets().list("stickers")) {
                String path = "stickers/" + name;
                ImageView view = new ImageView(this);
                try (InputStream in = getAssets().open(path)) {
                    view.setImageBitmap(BitmapFactory.decodeStream(in));
                }
                view.setOnClickListener(v -> selectSticker(row, v, path));
                // Each thumbnail is 96 by 96 pixels.
                row.addView(view, 96, 96);
                // Only the first sticker is selected here, since stickerPath is set by then.
                if (stickerPath == null) {
                    selectSticker(row, view, path);
                }
            }
        } catch (Exception e) {
            Logger.log(TAG, "stickers: " + e);
        }
    }

    // The chosen sticker shows opaque, the others faded.
    private void selectSticker(ViewGroup row, View view, String path) {
        stickerPath = path;
        for (int i = 0; i < row.getChildCount(); i++) {
            // Faded thumbnails keep 40 % opacity.
            row.getChildAt(i).setAlpha(row.getChildAt(i) == view ? 1f : 0.4f);
        }
    }

    @Override
    protected Class<?> getActivityClass(int requestCode) {
        // Only code 3001 has a screen here; any other tag starts nothing.
        return requestCode == 3001 ? SettingsActivity.class : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3001 && resultCode == RESULT_OK && data != null) {
            String[] paths = data.getStringArrayExtra("INTENT_PATHS");
            if (paths != null && paths.length > 0) {
                // Only the first returned path is used as the video.
                videoPath = paths[0];
                statusText.setText(videoPath);
            }
        }
    }

    public void onSaveClick(View view) {
        // Without a video or a sticker the click does nothing.
        if (videoPath == null || stickerPath == null) {
            return;
        }
        statusText.setText(R.string.video_editor_saving);
        // The name carries the current time in milliseconds, so each save makes a new file.
        File out = new File(BaseApplication.getOutputDir(this), "video_" + System.currentTimeMillis() + ".mp4");
        // Decoding and encoding a whole video is slow, so it runs off the UI thread.
        new Thread(() -> {
            int message = R.string.video_editor_done;
            try {
                saveVideo(videoPath, stickerPath, out);
            } catch (Exception e) {
                message = R.string.video_editor_failed;
                Logger.log(TAG, "save failed: " + e);
                Crashlytics.logException(e);
            }
            // The lambda below needs an effectively final value, and message may be reassigned
            // above.
            int done = message;
            runOnUiThread(() -> statusText.setText(done));
        }).start();
    }

    // Copies the video frame by frame, drawing the sticker on the frames in its time range.
    private void saveVideo(String src, String sticker, File out) throws Exception {
        FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(src);
        grabber.start();
        int w = grabber.getImageWidth();
        int h = grabber.getImageHeight();
        // The copy keeps the source's frame size and audio channel count.
        FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(out, w, h, grabber.getAudioChannels());
        recorder.setFormat("mp4");
        recorder.setFrameRate(grabber.getFrameRate());
        if (grabber.getAudioChannels() > 0) {
            // A sample rate is set only when there is audio to record.
            recorder.setSampleRate(grabber.getSampleRate());
        }
        recorder.start();
        // A quarter of the frame wide, centred at a quarter of its width, over the whole video.
        OverlayLayer layer = new OverlayLayer(new ElementData(sticker, -w / 4f, 0, w / 4f, w / 4f, 1, 0, 1,
                false, w, h, 0, 1));
        layer.prepare(w, h, this);
        OpenCVFrameConverter.ToIplImage converter = new OpenCVFrameConverter.ToIplImage();
        // Duration and frame timestamps are both microseconds, so timestamp / length is the
        // progress from 0 to 1, for example 2,500,000 of 10,000,000 gives 0.25; the floor of 1
        // avoids dividing by zero.
        float length = Math.max(1, grabber.getLengthInTime());
        Frame frame;
        while ((frame = grabber.grab()) != null) {
            if (frame.image != null) {
                // BGR, whatever the row padding makes of stride / width
                frame.imageChannels = 3;
                IplImage ipl = converter.convert(frame);
                layer.draw(ipl, frame.timestamp / length);
                // The drawn frame is converted back to a Frame for the recorder.
                recorder.record(converter.convert(ipl));
            } else if (frame.samples != null) {
                // Audio frames are recorded unchanged; frames with neither image nor samples are
                // dropped.
                recorder.record(frame);
            }
        }
        // The overlay is released first, then the recorder is stopped so the mp4 is finished, then
        // the source is closed.
        layer.release();
        recorder.stop();
        recorder.release();
        grabber.stop();
        grabber.release();
    }
}
