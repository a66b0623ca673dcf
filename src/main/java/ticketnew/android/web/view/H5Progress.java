/*
 * Animates a horizontal ProgressBar toward each new target. updateProgress cancels any running
 * timer, records the current progress, the target and the start time, then schedules a
 * ProgressTimerTask every 20 ms on a background Timer. The task reads those fields and duration;
 * completeProgress posts a jump to the maximum onto the UI thread.
 */
package ticketnew.android.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.util.Timer;

/**
 * The page's load bar: each reported progress is reached by a short animation from where the bar
 * stands.
 */
public class H5Progress extends ProgressBar {

    private static final int PERIOD = 20;

    long startTime;
    long duration = 400;
    int startProgress;
    int targetProgress;
    private Timer timer;

    public H5Progress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void updateProgress(int progress) {
        // Cancelling first means a new target always starts from where the bar stands now, not
        // from the start of the previous animation.
        stopTimer();
        startProgress = getProgress();
        targetProgress = progress;
        startTime = System.currentTimeMillis();
        timer = new Timer();
        timer.schedule(new ProgressTimerTask(this, getMax()), 0, PERIOD);
    }

    /**
     * Synchronized on the view, so two concurrent callers cannot both cancel and clear the same
     * timer.
     */
    synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    void completeProgress() {
        // post runs setProgress on the UI thread, so this may be called from the timer thread.
        post(new ProgressUpdater(getMax()));
    }

    class ProgressUpdater implements Runnable {
        private final int progress;

        ProgressUpdater(int progress) {
            this.progress = progress;
        }

        @Override
        public void run() {
            setProgress(progress);
        }
    }
}
