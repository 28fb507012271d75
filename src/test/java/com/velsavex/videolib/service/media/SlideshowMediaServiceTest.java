/*
 * End-to-end test of SlideshowMediaService. It writes three solid-colour 80x60 PNGs, then starts
 * the service with one sticker, one timed text, an interval, transition and effect indexes,
 * bundled audio and a 320x240 output size. It blocks on a Semaphore that the ResultReceiver
 * releases once the service reports. The output is then decoded with JavaCV to check the frame
 * count, frame rate and audio channel count. A second run with a 2.5 s interval checks the
 * service's curIndex field after it completes.
 */
package com.velsavex.videolib.service.media;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.ResultReceiver;

import app.photo.media.model.element.ElementData;

import com.velsavex.corephoto.support.BitmapUtil;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SlideshowMediaServiceTest {

    @Test
    public void encodesSlideshowWithAudio() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String[] paths = new String[3];
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
            // Multiplying by i + 1 gives each photo a different fill colour.
            bitmap.eraseColor(0xff102030 * (i + 1));
            paths[i] = new File(context.getCacheDir(), i + ".png").getPath();
            BitmapUtil.saveBitmap(bitmap, paths[i]);
        }
        ArrayList<ElementData> stickers = new ArrayList<>();
        stickers.add(new ElementData("stickers/sticker_01.png", 10, 10, 50, 50, 1, 0, 1, false, 320, 320, 0, 1));
        ArrayList<ElementData> texts = new ArrayList<>();
        texts.add(new ElementData("Hello", 20, 40, 100, 30, 1, 0, 1, false, 320, 320, 0.2f, 0.8f));
        String output = new File(context.getCacheDir(), "out.mp4").getPath();
        // The one-element array lets the anonymous receiver hand back the result code. The
        // Semaphore starts at 0, so tryAcquire waits until onReceiveResult has run.
        final int[] result = {0};
        final Semaphore done = new Semaphore(0);
        Intent intent = new Intent(context, SlideshowMediaService.class)
                .putExtra("INTENT_PATHS", paths).putExtra("INTENT_INTERVAL", 1f)
                .putExtra("INTENT_TRANSITION_INDEXES", new int[]{3, 7}).putExtra("INTENT_EFFECT_INDEX", 1)
                .putExtra("INTENT_AUDIO_PATH", "music/tone.wav").putExtra("INTENT_OUTPUT_PATH", output)
                .putExtra("INTENT_VIDEO_WIDTH", 320).putExtra("INTENT_VIDEO_HEIGHT", 240)
                .putParcelableArrayListExtra("INTENT_STICKERS", stickers)
                .putParcelableArrayListExtra("INTENT_TEXTS", texts)
                .putExtra("INTENT_RECEIVER", new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        result[0] = resultCode;
                        done.release();
                    }
                });
        // create() runs first, then onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(SlideshowMediaService.class, intent).create().startCommand(0, 1);
        // This waits up to 120 seconds. A timeout fails the test instead of hanging it.
        assertTrue(done.tryAcquire(120, TimeUnit.SECONDS));
        assertEquals(Activity.RESULT_OK, result[0]);

        FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(output);
        grabber.start();
        // Three photos, each shown for 1 s at 30 fps, give 3 * 30 = 90 frames.
        assertEquals(90, grabber.getLengthInVideoFrames());
        assertEquals(30, grabber.getFrameRate(), 0.01);
        // The audio track must be present with exactly one channel.
        assertEquals(1, grabber.getAudioChannels());
        grabber.release();

        // 75 frames a photo
        SlideshowMediaService odd = Robolectric.buildService(SlideshowMediaService.class,
                intent.putExtra("INTENT_INTERVAL", 2.5f)).create().startCommand(0, 1).get();
        assertTrue(done.tryAcquire(120, TimeUnit.SECONDS));
        // curIndex equal to the photo count, 3, shows every photo was processed even though the
        // interval is not a whole number of seconds.
        assertEquals(3, (int) ReflectionHelpers.getField(odd, "curIndex"));
    }
}
