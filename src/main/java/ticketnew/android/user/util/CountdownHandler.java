/*
 * Drives the ticks of a CountdownTimer on the thread's message loop. Each message with code 1
 * checks the timer's flags and remaining time under the timer's lock, then either calls onFinish
 * or calls onTick and posts the next message. The fields it reads belong to the timer and are set
 * by its start and cancel methods.
 */
package ticketnew.android.user.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class CountdownHandler extends Handler {

    final CountdownTimer timer;

    CountdownHandler(CountdownTimer timer) {

        this.timer = timer;
    }

    @Override
    public void handleMessage(Message msg) {

        // Locking on the timer keeps this check atomic with the synchronized start and cancel
        // methods, so a cancel cannot land between the flag test and onTick.
        synchronized (timer) {

            if ((timer.cancelled) || (timer.finished)) {
                return;
            }

            // Remaining time is measured against stopTimeMillis on the elapsedRealtime clock, so
            // changes to wall-clock time do not move the deadline.
            long millisLeft = timer.stopTimeMillis - SystemClock.elapsedRealtime();

            if (millisLeft <= 0) {

                timer.onFinish();
            } else {

                long lastTickStart = SystemClock.elapsedRealtime();

                timer.onTick(millisLeft);

                // The time onTick spent is subtracted so ticks stay on the interval grid. With an
                // interval of 1000, a 300 ms onTick gives 700, and a 2500 ms onTick gives -1500,
                // which the loop raises to 500.
                long delay = lastTickStart + timer.countDownInterval - SystemClock.elapsedRealtime();

                // skip ticks when onTick took longer than one interval
                while (delay < 0) {
                    delay += timer.countDownInterval;
                }

                sendMessageDelayed(obtainMessage(1), delay);
            }
        }
    }
}
