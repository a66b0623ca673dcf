/*
 * A TextView used as the send-code button, with three color styles: send (enabled), disabled and
 * counting (disabled). startTimer creates a VerificationCountDownTimer ticking every 1000 ms,
 * which writes remainingMillis and the label back through package-private fields. A
 * remainingMillis of 0 means no countdown is running. Detaching from the window cancels the timer.
 */
package ticketnew.android.user.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import ticketnew.android.user.R;
import ticketnew.android.user.util.CountdownTimer;

public class VerificationCountdownView extends TextView {

    CountdownTimer countDownTimer;
    /**
     * Zero when idle; any positive value blocks startTimer and the click handler in LoginEditText.
     */
    long remainingMillis;

    public VerificationCountdownView(Context context) {
        super(context);
        initView();
    }

    public VerificationCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VerificationCountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setText(R.string.login_verifycode_send);
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        setSendStateStyle();
    }

    public boolean isTimerStoped() {
        return this.remainingMillis == 0;
    }

    public void startTimer(long total) {
        // A second call while counting is ignored rather than restarting; total is in
        // milliseconds.
        if (remainingMillis > 0) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new VerificationCountDownTimer(this, total, 1000);
        countDownTimer.start();
        setCountingStyle();
    }

    public void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            // Resets remainingMillis only when a timer exists, and leaves the text and color as
            // the timer last set them.
            remainingMillis = 0;
        }
    }

    public void setDisableStateStyle() {
        setTextColor(getResources().getColor(R.color.common_color43));
        setEnabled(false);
    }

    public void setSendStateStyle() {
        setTextColor(getResources().getColor(R.color.common_color3));
        setEnabled(true);
    }

    private void setCountingStyle() {
        setTextColor(getResources().getColor(R.color.common_color11));
        setEnabled(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destory();
    }

    public void destory() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        remainingMillis = 0;
    }
}
