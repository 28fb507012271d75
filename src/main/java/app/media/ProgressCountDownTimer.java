package app.media;

import android.os.CountDownTimer;

class ProgressCountDownTimer extends CountDownTimer {

    final SlideshowMediaActivity host;
    final float interval;

    ProgressCountDownTimer(SlideshowMediaActivity host, long millisInFuture, long countDownInterval, float interval) {
        super(millisInFuture, countDownInterval);
        this.host = host;
        this.interval = interval;
    }

    @Override
    public void onFinish() {
        // The last tick may not land on 100, so the bar is set explicitly.
        host.progressBar.setProgress(100);
        host.resetSlideshow();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        host.progressBar
                .setProgress(
                        (int) (100 - (millisUntilFinished * 1.0F / (host.photoPaths.length * interval * 10))));
        // The elapsed fraction from 0 to 1, based on the same total.
        host.elapsed = 1f - 1f * millisUntilFinished / (host.photoPaths.length * interval * 1000);
        float progress = host.progress * 1.0F / (interval * 50);
        // Fires only on the tick where host.progress equals exactly interval*25, e.g. 50 when
        // interval is 2.
        if (progress == 0.5f) {
            host.updateOperation();
        }
        host.glView.setProgress(progress);
        // The counter cycles from 0 to interval*50, so the GL progress runs from 0 to 1 each
        // cycle.
        if (host.progress == interval * 50) {
            host.progress = 0;
        } else {
            host.progress++;
        }
    }

}
