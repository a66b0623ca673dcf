/*
 * Countdown timer that stores the remaining time on its AdsActivity on each tick and shows it as
 * minutes and seconds. It calls navigate when the countdown ends.
 */
package ticketnew.android.ui.activity;

import android.os.CountDownTimer;

class AdsCountDownTimer extends CountDownTimer {
    final AdsActivity activity;

    AdsCountDownTimer(AdsActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.currentTime = millisUntilFinished;
        // Example: 125400 ms becomes 125 seconds, which is shown as 02:05.
        final int seconds = (int) (millisUntilFinished / 1000);
        int minutes = seconds / 60;
        final int secPart = seconds % 60;
        activity.timerValue.setText(String.format("%02d", minutes) + ":" + String.format("%02d", secPart));
    }

    @Override
    public void onFinish() {
        activity.navigate();
    }
}
