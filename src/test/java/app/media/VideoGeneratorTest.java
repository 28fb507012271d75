/*
 * Robolectric tests of the video generating screen. Each screen is started with a one-photo job
 * and, when asked, the service class that should run it. The service itself never runs: answer
 * takes the ResultReceiver that the screen put into the service intent and sends a result code
 * from another thread, as the service would, then drains the main looper. Dialogs are confirmed
 * through android.R.id.button1, the positive button.
 */
package app.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.ResultReceiver;

import com.velsavex.videolib.VideoGenerator;
import com.velsavex.videolib.service.media.SlideshowMediaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoGeneratorTest {

    private VideoGenerator start(boolean withService) {
        // A minimal job: one photo, a 1-second interval, transition 1, effect 0 and a 3000 ms
        // duration.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoGenerator.class)
                .putExtra("INTENT_PATHS", new String[]{"a.png"}).putExtra("INTENT_INTERVAL", 1f)
                .putExtra("INTENT_TRANSITION_INDEXES", new int[]{1}).putExtra("INTENT_EFFECT_INDEX", 0)
                .putExtra("INTENT_DURATION", 3000);
        if (withService) {
            // Without this extra the screen has no service to start, which is the failure case
            // tested below.
            intent.putExtra("INTENT_SERVICE_CLASS", SlideshowMediaService.class);
        }
        return Robolectric.buildActivity(VideoGenerator.class, intent).setup().get();
    }

    // The service answers from its worker thread.
    private void answer(VideoGenerator screen, int resultCode) throws InterruptedException {
        // Reads the receiver from the service intent that this screen started.
        ResultReceiver receiver = shadowOf(screen).getNextStartedService().getParcelableExtra("INTENT_RECEIVER");
        // join waits for the send to finish; idle then runs anything the send posted to the main
        // looper.
        Thread worker = new Thread(() -> receiver.send(resultCode, null));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pressOk() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void generatesAndStops() throws Exception {
        VideoGenerator screen = start(true);
        Intent service = shadowOf(screen).getNextStartedService();
        assertEquals(SlideshowMediaService.class.getName(), service.getComponent().getClassName());
        assertEquals(1, service.getIntArrayExtra("INTENT_TRANSITION_INDEXES")[0]);
        // The preview frame must be laid out with a non-zero width and as a square.
        assertTrue(screen.previewFrame.getWidth() > 0);
        assertEquals(screen.previewFrame.getWidth(), screen.previewFrame.getHeight());
        // Polls up to 100 times, 100 ms apart, so about ten seconds in all, until the progress bar
        // moves off 0.
        for (int i = 0; i < 100 && screen.progressBar.getProgress() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.progressBar.getProgress() > 0);

        // Back asks; yes stops the service and closes
        screen.onBackPressed();
        // Back only opens the confirm dialog; the screen stays open until OK is pressed.
        assertFalse(screen.isFinishing());
        pressOk();
        assertTrue(screen.isFinishing());
        assertEquals(SlideshowMediaService.class.getName(),
                shadowOf(screen).getNextStoppedService().getComponent().getClassName());

        // done: OK hands the editor "INTENT_DONE_TO_FINISH"
        screen = start(true);
        // A RESULT_OK answer followed by OK in the dialog must return RESULT_OK with
        // INTENT_DONE_TO_FINISH set to true.
        answer(screen, Activity.RESULT_OK);
        pressOk();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("INTENT_DONE_TO_FINISH", false));
    }

    @Test
    public void failureAndNoServiceShowErrorAndGoBack() throws Exception {
        VideoGenerator screen = start(true);
        // A RESULT_CANCELED answer must show a dialog whose OK closes the screen.
        answer(screen, Activity.RESULT_CANCELED);
        pressOk();
        assertTrue(screen.isFinishing());

        screen = start(false);
        // With no service class nothing is started, and the dialog is expected at once.
        assertNull(shadowOf(screen).getNextStartedService());
        pressOk();
        assertTrue(screen.isFinishing());
    }
}
