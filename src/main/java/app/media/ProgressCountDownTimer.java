package app.media;

import android.os.CountDownTimer;

class ProgressCountDownTimer extends CountDownTimer {

    final SlideshowMediaActivity host;
    final float stepFactor;

    ProgressCountDownTimer(SlideshowMediaActivity host, long millisInFuture, long countDownInterval, float stepFactor) {
        super(millisInFuture, countDownInterval);
        this.host = host;
        this.stepFactor = stepFactor;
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
                        (int) (100 - (millisUntilFinished * 1.0F / (host.photoPaths.length * stepFactor * 10))));
        // The elapsed fraction from 0 to 1, based on the same total.
        host.interval = 1f - 1f * millisUntilFinished / (host.photoPaths.length * stepFactor * 1000);
        float progress = host.progress * 1.0F / (stepFactor * 50);
        // Fires only on the tick where host.progress equals exactly stepFactor*25, e.g. 50 when
        // stepFactor is 2.
        if (progress == 0.5f) {
            host.updateOperation();
        }
        host.glView.setProgress(progress);
        // The counter cycles from 0 to stepFactor*50, so the GL progress runs from 0 to 1 each
        // cycle.
        if (host.progress == stepFactor * 50) {
            host.progress = 0;
        } else {
            host.progress++;
        }
    }

}
