/*
 * A timer tick that moves an H5Progress forward linearly in time from startProgress and posts each
 * value to the UI thread through ProgressUpdater. Once the value passes the target it stops the
 * timer, and it completes the bar when the value also passes the max.
 */
package ticketnew.android.web.view;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final H5Progress progress;
    final int maxProgress;

    ProgressTimerTask(H5Progress h5Progress, int maxProgress) {
        progress = h5Progress;
        this.maxProgress = maxProgress;
    }

    @Override
    public void run() {
        int max = progress.getMax();
        // A max of 0 stops the timer because the next check divides by it.
        if (max == 0) {
            progress.stopTimer();
            return;
        }
        final long diff = System.currentTimeMillis() - progress.startTime;
        // This also stops the timer when duration is 0, which the progress formula below divides
        // by.
        if (progress.duration * maxProgress / max == 0L) {
            progress.stopTimer();
            return;
        }
        // Worked example: start 10, maxProgress 100, duration 2000 and 500ms elapsed give
        // 10 + 25 = 35.
        final int realProgress = progress.startProgress + (int) (diff * maxProgress / progress.duration);
        progress.post(progress.new ProgressUpdater(realProgress));
        if (realProgress > progress.targetProgress) {
            if (realProgress > progress.getMax()) {
                progress.completeProgress();
            }
            progress.stopTimer();
        }
    }
}
