/*
 * Each start command runs one encoding on a new thread. run() reads the intent's parameters, then
 * calls the subclass's onSetup() and process(). During process() the subclass calls finishFrame()
 * after each frame; that call posts progress and aborts once onDestroy() has set the stopped flag.
 * Whether process() returns or anything throws, run() removes the notification, sends the result
 * to the intent's receiver and stops the service.
 */
package app.photo.media.video;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.IBinder;
import android.os.ResultReceiver;

import androidx.core.app.NotificationCompat;

import app.core.util.Logger;

import com.crashlytics.android.Crashlytics;
import com.velsavex.corephoto.support.AssetUtil;
import com.velsavex.videoslideshow.R;

import java.io.File;

/**
 * Runs the encoding on a work thread, shows its progress in a notification and answers the screen
 * through the "INTENT_RECEIVER" extra: RESULT_OK when done, RESULT_CANCELED when failed.
 */
public abstract class BaseService extends Service {
    private static final int NOTIFICATION_ID = 1;

    protected String outputPath;
    protected String audioPath;
    protected int videoWidth;
    protected int videoHeight;
    protected int bitRate;
    protected int frameRate;
    protected StringBuilder paramLog = new StringBuilder();
    protected int progressPercent;
    private int shownPercent = -1;
    private NotificationCompat.Builder notification;
    /**
     * volatile because onDestroy() writes it on the main thread while finishFrame() reads it on
     * the work thread.
     */
    private volatile boolean stopped;

    protected abstract void onSetup();

    protected abstract void process() throws Exception;

    protected abstract Class<?> getRenderClass(int requestCode);

    /**
     * Draws one frame of the video; subclasses that render must override it.
     */
    public void renderFrame(SurfaceTexture st, long timestamp) {
        throw new AbstractMethodError();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        new Thread(() -> run(intent)).start();
        // START_NOT_STICKY means that if the process is killed, the encoding is not started again.
        return START_NOT_STICKY;
    }

    private void run(Intent intent) {
        boolean done = false;
        try {
            parseIntent(intent);
            onSetup();
            process();
            done = true;
        } catch (Throwable e) {
            Logger.log("BaseService", "failed:" + e + paramLog);
            Crashlytics.logException(e);
        }
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        // The intent must carry this receiver. Without it, the send throws on the work thread and
        // stopSelf() is never reached.
        ResultReceiver receiver = intent.getParcelableExtra("INTENT_RECEIVER");
        receiver.send(done ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        stopped = true;
        super.onDestroy();
    }

    protected void parseIntent(Intent intent) throws Exception {
        outputPath = intent.getStringExtra("INTENT_OUTPUT_PATH");
        audioPath = intent.getStringExtra("INTENT_AUDIO_PATH");
        // FFmpeg can't read a bundled track: copy it to a file
        if (audioPath != null && audioPath.startsWith("music/")) {
            // The copy is named after the asset's last path segment, so "music/a.mp3" becomes
            // a.mp3 inside the cache dir.
            String file = new File(getCacheDir(), new File(audioPath).getName()).getPath();
            AssetUtil.copyAsset(this, audioPath, file);
            audioPath = file;
        }
        videoWidth = intent.getIntExtra("INTENT_VIDEO_WIDTH", 720);
        videoHeight = intent.getIntExtra("INTENT_VIDEO_HEIGHT", 720);
        frameRate = 30;
        // At the default size this gives 720 x 720 x 4 = 2,073,600.
        bitRate = videoWidth * videoHeight * 4;
        paramLog.append(" paramOutputPath:").append(outputPath).append(" paramAudioPath:").append(audioPath)
                .append(" paramSize:").append(videoWidth).append('x').append(videoHeight);
    }

    // called after each encoded frame; throws once the service is stopped, which ends the work
    protected void finishFrame() {
        // Throwing here unwinds process(), so run() reports RESULT_CANCELED and the remaining
        // frames are never encoded.
        if (stopped) {
            throw new IllegalStateException("stopped");
        }
        // The notification is reposted only when the percent changes. shownPercent starts at -1,
        // so the first call always posts, even at 0.
        if (progressPercent == shownPercent) {
            return;
        }
        shownPercent = progressPercent;
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel and the builder are made once, on the first post, and the builder is reused
        // afterwards with each new progress value.
        if (notification == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel("encode",
                        getString(R.string.generate_progress), NotificationManager.IMPORTANCE_LOW));
            }
            // Tapping the notification opens the screen returned for request code 101. SINGLE_TOP
            // reuses that screen if it is already on top.
            Intent open = new Intent(this, getRenderClass(101)).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notification = new NotificationCompat.Builder(this, "encode")
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(getString(R.string.generate_progress))
                    .setOngoing(true)
                    .setContentIntent(PendingIntent.getActivity(this, 0, open,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        manager.notify(NOTIFICATION_ID, notification.setProgress(100, progressPercent, false).build());
    }
}
