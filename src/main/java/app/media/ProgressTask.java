/*
 * Timer task that raises the owner's progress bar by one on the UI thread while stepMs times the
 * current progress stays below totalMs, then cancels and clears the owner's shared progressTimer.
 */
package app.media;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
    final VideoGeneratorActivity owner;
    final int stepMs;
    final int totalMs;

    ProgressTask(VideoGeneratorActivity owner, int stepMs, int totalMs) {
        this.owner = owner;
        this.stepMs = stepMs;
        this.totalMs = totalMs;
    }

    @Override
    public void run() {
        final int progress = owner.progressBar.getProgress();

        // Example: stepMs 20 and totalMs 3000 keep advancing until progress reaches 150, since 20
        // × 150 = 3000 is no longer below the total.
        if (stepMs * progress < totalMs) {
            owner.runOnUiThread(() -> owner.progressBar.setProgress(progress + 1));
        } else {
            if (owner.progressTimer != null) {
                owner.progressTimer.cancel();
                owner.progressTimer = null;
            }
        }
    }
}
