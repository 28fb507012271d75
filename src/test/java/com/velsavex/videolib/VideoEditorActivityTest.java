/*
 * Tests for the video editor that write and read real MP4 files through JavaCV. The first test
 * checks that the pick button opens SettingsActivity and hands back a 64x64, 15-frame, all-blue
 * clip. It then saves, polls the status text until it reads done, and decodes the single output to
 * check every frame for the sticker on the left and blue on the right. The second test drives
 * OverlayLayer directly on a 64x64 image to check its time window and clipping at the image edges.
 * red tests one pixel in a BGR byte buffer.
 */
package com.velsavex.videolib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.core.media.BaseApplication;
import app.photo.media.model.element.ElementData;
import app.video.overlay.OverlayLayer;

import com.velsavex.videoslideshow.R;

import java.io.File;
import java.nio.ByteBuffer;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.bytedeco.opencv.global.opencv_core;
import org.bytedeco.opencv.opencv_core.IplImage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorActivityTest {

    // red of the sticker (229, 57, 53) in BGR bytes at x, y
    private static boolean red(ByteBuffer b, int stride, int x, int y) {
        // Each pixel is 3 bytes in B, G, R order, and rows are stride bytes apart. For example,
        // (16, 32) with a stride of 192 starts at 32 * 192 + 16 * 3 = 6192.
        int i = y * stride + x * 3;
        // Masking with 0xff reads each signed byte as 0..255. The loose thresholds allow for
        // colour drift from encoding.
        return (b.get(i + 2) & 0xff) > 180 && (b.get(i + 1) & 0xff) < 110 && (b.get(i) & 0xff) < 110;
    }

    @Test
    public void savesCopyWithSticker() throws Exception {
        VideoEditorActivity activity = Robolectric.buildActivity(VideoEditorActivity.class).setup().get();
        activity.findViewById(R.id.video_editor_pick).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), pick.getComponent().getClassName());

        File src = new File(activity.getCacheDir(), "in.mp4");
        // A 64x64 clip at 15 fps, recorded as 15 frames, lasts one second.
        FFmpegFrameRecorder rec = new FFmpegFrameRecorder(src, 64, 64);
        rec.setFormat("mp4");
        rec.setFrameRate(15);
        rec.start();
        Frame blue = new Frame(64, 64, Frame.DEPTH_UBYTE, 3);
        ByteBuffer px = (ByteBuffer) blue.image[0];
        for (int i = 0; i < px.capacity(); i++) {
            // In the 3-channel unsigned-byte frame, every third byte starting at 0 is the blue
            // channel. Setting only those to 255 makes every frame pure blue.
            px.put(i, (byte) (i % 3 == 0 ? 255 : 0));
        }
        for (int i = 0; i < 15; i++) {
            rec.record(blue);
        }
        rec.stop();
        rec.release();
        // The answer has the same shape SettingsActivity returns: an INTENT_PATHS array holding
        // one path.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_PATHS", new String[]{src.getPath()}));

        activity.findViewById(R.id.video_editor_save).performClick();
        TextView status = activity.findViewById(R.id.video_editor_status);
        String done = activity.getString(R.string.video_editor_done);
        // The save does not finish within the click. Each loop pass sleeps 100 ms and runs the
        // main looper so posted status updates reach the TextView, giving up after 300 passes,
        // about 30 seconds.
        for (int i = 0; i < 300 && !done.contentEquals(status.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(done, status.getText().toString());

        // The output folder must hold exactly one file, the saved copy.
        File[] outs = BaseApplication.getOutputDir(activity).listFiles();
        assertEquals(1, outs.length);
        FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(outs[0]);
        grabber.start();
        int frames = 0;
        Frame frame;
        while ((frame = grabber.grabImage()) != null) {
            frames++;
            ByteBuffer b = (ByteBuffer) frame.image[0];
            // sticker centred at (16, 32), 16 px wide; the right half stays blue
            assertTrue(red(b, frame.imageStride, 16, 32));
            assertFalse(red(b, frame.imageStride, 48, 32));
        }
        grabber.release();
        // The saved copy keeps all 15 source frames.
        assertEquals(15, frames);
    }

    @Test
    public void overlayDrawsOnlyInRangeAndClips() {
        // 32 px stickers centred on the top-left (time 0.25..0.5) and bottom-right (0..1) corners
        OverlayLayer topLeft = new OverlayLayer(new ElementData("stickers/sticker_01.png", -32, -32, 32, 32,
                1, 0, 1, false, 64, 64, 0.25f, 0.5f));
        OverlayLayer bottomRight = new OverlayLayer(new ElementData("stickers/sticker_01.png", 32, 32, 32, 32,
                1, 0, 1, false, 64, 64, 0, 1));
        // prepare receives the 64x64 target size and a context before any draw call.
        topLeft.prepare(64, 64, RuntimeEnvironment.getApplication());
        bottomRight.prepare(64, 64, RuntimeEnvironment.getApplication());
        IplImage ipl = IplImage.create(64, 64, opencv_core.IPL_DEPTH_8U, 3);
        ByteBuffer b = ipl.getByteBuffer();
        int stride = ipl.widthStep();

        // The image starts black. Both draw times fall outside 0.25..0.5, so the sum of channel 2,
        // which is red in BGR, stays 0.
        opencv_core.cvSetZero(ipl);
        topLeft.draw(ipl, 0.1f);
        topLeft.draw(ipl, 0.6f);
        assertEquals(0, opencv_core.cvSum(ipl).val(2), 0);

        // Time 0.25 lies inside both windows, so the start of a window counts as in range.
        topLeft.draw(ipl, 0.25f);
        bottomRight.draw(ipl, 0.25f);
        // only the 16x16 quarter of each inside the frame is drawn
        assertTrue(red(b, stride, 0, 0) && red(b, stride, 15, 15) && red(b, stride, 48, 48) && red(b, stride, 63, 63));
        // These points lie just outside each drawn quarter: (16, 16) for the top-left sticker,
        // (47, 47) for the bottom-right one, and (16, 0) to the right of the top-left quarter.
        assertFalse(red(b, stride, 16, 16) || red(b, stride, 47, 47) || red(b, stride, 16, 0));
        // The expected red sum is two 16x16 quarters, 2 * 256 pixels, at red 229. The tolerance
        // allows an average error of 10 per pixel.
        assertEquals(2 * 256 * 229, opencv_core.cvSum(ipl).val(2), 2 * 256 * 10);
    }
}
