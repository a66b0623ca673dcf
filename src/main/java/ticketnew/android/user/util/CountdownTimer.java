/*
 * An abstract countdown that reports the remaining time through onTick at a fixed interval and
 * calls onFinish at the end. start sets a deadline on the elapsedRealtime clock and posts the
 * first message to a CountdownHandler, which keeps posting until the deadline passes or the timer
 * is cancelled. The handler reads the package-private fields directly, and both sides synchronize
 * on this timer.
 */
package ticketnew.android.user.util;

import android.os.Handler;
import android.os.SystemClock;

public abstract class CountdownTimer {

    private final long millisInFuture;

    final long countDownInterval;

    /**
     * This is an absolute elapsedRealtime deadline, set by startTimer and read by
     * CountdownHandler.
     */
    long stopTimeMillis;

    boolean cancelled = false;

    boolean finished = false;

    /**
     * Created when the timer is constructed, so it posts to the Looper of the constructing thread;
     * onTick and onFinish run there.
     */
    private Handler handler = new CountdownHandler(this);

    public CountdownTimer(long millisInFuture, long countDownInterval) {

        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    private synchronized final CountdownTimer startTimer(long millisUntilFinished) {

        // Clearing the flag lets a cancelled timer be started again.
        cancelled = false;

        // A zero or negative duration finishes at once, and no message is posted.
        if (millisUntilFinished <= 0) {

            onFinish();

            return this;
        }

        stopTimeMillis = SystemClock.elapsedRealtime() + millisUntilFinished;

        handler.sendMessage(handler.obtainMessage(1));

        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized void start() {

        startTimer(millisInFuture);
    }

    public final synchronized void cancel() {

        cancelled = true;

        // Removes pending tick messages. The cancelled flag also stops a message that the handler
        // has already taken.
        handler.removeMessages(1);
    }
}
