/*
 * Countdown driver for VerificationCountdownView: each tick stores the remaining time in the
 * view's package-private field and shows whole seconds, and the finish puts the view back into its
 * resend state.
 */
package ticketnew.android.user.ui.widget;

import android.app.Activity;

import ticketnew.android.user.R;
import ticketnew.android.user.util.CountdownTimer;
import ticketnew.android.utils.LogUtils;

class VerificationCountDownTimer extends CountdownTimer {

    final VerificationCountdownView view;

    VerificationCountDownTimer(VerificationCountdownView view, long total, long interval) {
        super(total, interval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.remainingMillis = millisUntilFinished;
        if (view.getContext() instanceof Activity && ((Activity) view.getContext()).isFinishing()) {
            return;
        }
        // Rounding up shows 29001 ms as 30s and 500 ms as 1s.
        int value = (int) Math.ceil(millisUntilFinished / 1000D);
        LogUtils.logDebug("Sam", "count down timer :" + value + "  time in mils " + millisUntilFinished);
        view.setText(value + "s");
    }

    @Override
    public void onFinish() {
        // Cleared before the finishing check, so the view counts as idle even when its Activity is
        // closing.
        view.remainingMillis = 0;
        if (view.countDownTimer != null) {
            view.countDownTimer.cancel();
        }
        if (view.getContext() instanceof Activity && ((Activity) view.getContext()).isFinishing()) {
            return;
        }

        view.setText(R.string.login_verifycode_resend);
        view.setSendStateStyle();
    }

}
