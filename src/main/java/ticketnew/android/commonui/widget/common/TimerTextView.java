/*
 * Counts down a remaining time in milliseconds and shows it as minutes and seconds inside a string
 * resource template, optionally with the two numbers coloured. startTimer stores the time and
 * builds a CountDownTimer whose ticks write the text back into the view, and stopTimer cancels it
 * and clears the field so the next start builds a new one. setTimerHint must come before
 * startTimer, because both formatters pass timerHint to String.format, which throws on a null
 * format. A timeout listener is told when the count reaches zero, and detaching the view cancels
 * the countdown.
 */
package ticketnew.android.commonui.widget.common;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class TimerTextView extends TextView {

    private boolean paused;
    /**
     * Milliseconds left; updated on every tick and set to 0 on finish.
     */
    long remainTime;
    private CountDownTimer timer;
    private String timerHint;
    /**
     * -1 means no colour was set, so plain formatRemainTime text is shown instead of coloured
     * spans.
     */
    int timeColor = -1;
    OnTimeoutListener timeoutListener;

    public TimerTextView(Context context) {
        super(context);
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startTimer(long remainTime) {
        this.remainTime = remainTime;
        doStartTimer();
    }

    protected void doStartTimer() {
        if (timer == null) {
            // Ticks every 200 ms, several times per displayed second. start() on an existing
            // CountDownTimer counts down again from the duration it was built with, so a new
            // remainTime only takes effect after stopTimer has cleared the field.
            timer = new CountDownTimer(getRemainTime(), 200) {
                @Override
                public void onTick(long millisUntilFinished) {
                    remainTime = millisUntilFinished;

                    if (timeColor != -1)
                        TimerTextView.this
                                .setText(buildColoredTime(remainTime));
                    else
                        TimerTextView.this.setText(formatRemainTime(remainTime));
                }

                @Override
                public void onFinish() {
                    remainTime = 0;

                    // The final zero text is written only when a timeout listener is set.
                    if (TimerTextView.this.timeoutListener != null) {
                        if (timeColor != -1)
                            TimerTextView.this.setText(buildColoredTime(0));
                        else
                            TimerTextView.this.setText(formatRemainTime(0));
                        TimerTextView.this.timeoutListener.onTimeout();
                    }
                }
            };
            paused = false;
        }

        if (!paused) {
            timer.start();
        }
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void stopTimer(){
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setTimerHint(@StringRes int strRes) {
        timerHint = getResources().getString(strRes);
    }


    /**
     * Drops hours: 3,725,000 ms is 3725 s, giving seconds 3725 % 60 = 5 and minutes 62 % 60 = 2,
     * so the template receives "02" and "05". Both are zero-padded to two digits and passed in
     * minutes-then-seconds order.
     */
    final String formatRemainTime(long remainTime) {
        long rTime = remainTime / 1000;
        long remainSeconds = rTime % 60;
        long remainMinutes = (rTime / 60) % 60;

        String seconds;
        if (remainSeconds < 10) {
            seconds = "0" + remainSeconds;
        } else {
            seconds = String.valueOf(remainSeconds);
        }

        String minutes;
        if (remainMinutes < 10) {
            minutes = "0" + remainMinutes;
        } else {
            minutes = String.valueOf(remainMinutes);
        }

        return String.format(timerHint, minutes, seconds);
    }

    public void setTimeColor(int color) {
        timeColor = color;
    }

    final SpannableStringBuilder buildColoredTime(long remainTime) {
        long rTime = remainTime / 1000;
        long remainSeconds = rTime % 60;
        long remainMinutes = (rTime / 60) % 60;

        String seconds;
        if (remainSeconds < 10) {
            seconds = "0" + remainSeconds;
        } else {
            seconds = String.valueOf(remainSeconds);
        }

        String minutes;
        if (remainMinutes < 10) {
            minutes = "0" + remainMinutes;
        } else {
            minutes = String.valueOf(remainMinutes);
        }

        String timeStr = String.format(timerHint, minutes, seconds);
        SpannableStringBuilder mt = new SpannableStringBuilder(timeStr);
        // Minutes are searched from the start and seconds from the end, so for 05 minutes 05
        // seconds each copy of "05" gets its own span.
        int minInSpan = timeStr.indexOf(minutes);
        int secInSpan = timeStr.lastIndexOf(seconds);
        // EXCLUSIVE_INCLUSIVE lets text inserted right after a number take its colour too.
        mt.setSpan(new ForegroundColorSpan(timeColor), minInSpan,
                minInSpan + minutes.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mt.setSpan(new ForegroundColorSpan(timeColor), secInSpan,
                secInSpan + seconds.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return mt;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    public void setOnTimeoutListener(OnTimeoutListener listener) {
        // Null is ignored, so once set a listener cannot be cleared through this method.
        if (listener != null) {
            timeoutListener = listener;
        }
    }

    public interface OnTimeoutListener {
        void onTimeout();
    }
}
