/*
 * Runs one video encode: onCreate shows the first photo as a preview, starts the service class
 * that the editor passed, and starts a timer that advances the progress bar. The service's
 * receiver ends in onGenerated, which stops both and shows a done or failed dialog. The generating
 * flag is the shared state: it is set only after the service starts, it makes back press ask
 * before leaving, and stopGeneration clears it so stopService runs at most once.
 */
package app.media;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.velsavex.corephoto.support.BitmapUtil;
import com.velsavex.videoslideshow.R;

import java.util.Timer;

/**
 * Starts the encoding service that the editor names, shows a progress bar over the video's length
 * and tells the user when the video is done or failed.
 */
public class VideoGeneratorActivity extends AppCompatActivity {
    protected ProgressBar progressBar;
    protected Timer progressTimer;
    protected ImageView previewFrame;
    private Class<?> serviceClass;
    private boolean generating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_generator);
        progressBar = findViewById(R.id.progress_bar);
        previewFrame = findViewById(R.id.preview_frame);
        previewFrame.getViewTreeObserver().addOnGlobalLayoutListener(new VideoLayoutListener(this));
        String[] paths = getIntent().getStringArrayExtra("INTENT_PATHS");
        if (paths != null && paths.length > 0) {
            // Only the first path is decoded, bounded to 500 by 500, as a still preview; with no
            // paths the frame keeps what the layout gives it.
            previewFrame.setImageBitmap(BitmapUtil.decodeBitmap(paths[0], 500, 500));
        }

        serviceClass = (Class<?>) getIntent().getSerializableExtra("INTENT_SERVICE_CLASS");
        // Without a service class nothing starts, so generating stays false and stopGeneration
        // never builds an Intent from the null class.
        if (serviceClass == null) {
            showDialog(R.string.generate_failed, new BackPressHandler(this));
            return;
        }
        // The service gets the editor's extras and answers through the receiver, on the main thread.
        Intent service = new Intent(this, serviceClass).putExtras(getIntent());
        service.putExtra("INTENT_RECEIVER", new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // Any result code other than RESULT_OK counts as a failure.
                runOnUiThread(() -> onGenerated(resultCode == Activity.RESULT_OK));
            }
        });
        startService(service);
        generating = true;

        // 100 ms steps over the video's length
        int duration = getIntent().getIntExtra("INTENT_DURATION", 0);
        // Integer division: a duration of 5000 gives a max of 50, and the timer fires every 100 ms
        // from the start, so 50 ticks cover 5000 ms; a missing extra gives a max of 0.
        progressBar.setMax(duration / 100);
        progressTimer = new Timer();
        progressTimer.schedule(new ProgressTask(this, 100, duration), 0, 100);
    }

    private void onGenerated(boolean done) {
        // A result that arrives after the screen began finishing shows no dialog.
        if (isFinishing()) {
            return;
        }
        stopGeneration();
        if (done) {
            showDialog(R.string.generate_done, new SaveResultHandler(this));
        } else {
            showDialog(R.string.generate_failed, new BackPressHandler(this));
        }
    }

    // The dialog sends the pressed button as Message.arg1 to the handler.
    private void showDialog(int message, Handler handler) {
        // The dialog can't be cancelled, so it closes only through a button, and each button's
        // message reaches the handler.
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(message).setCancelable(false).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
                handler.obtainMessage(0, DialogInterface.BUTTON_POSITIVE, 0));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                handler.obtainMessage(0, DialogInterface.BUTTON_NEGATIVE, 0));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // While encoding, back asks whether to stop instead of leaving.
        if (generating) {
            showDialog(R.string.generate_stop, new FinishHandler(this));
        } else {
            super.onBackPressed();
        }
    }

    public void stopGeneration() {
        // Each part clears its own state, so a second call does nothing.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (generating) {
            stopService(new Intent(this, serviceClass));
            generating = false;
        }
    }
}
