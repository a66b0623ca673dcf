/*
 * A TimerTextView that counts down to a fixed end moment, baseTime plus duration, measured against
 * the clock AppInfo reports. startTimer stores both values and starts the timer, and each attach
 * to a window starts it again with the stored values.
 */
package ticketnew.android.commonui.widget.common;

import android.content.Context;
import android.util.AttributeSet;

import ticketnew.android.infrastructure.app.AppInfo;

public class ItemTimerTextView extends TimerTextView {
    private long baseTime;
    private long duration;

    public ItemTimerTextView(Context context) {
        super(context);
    }

    public ItemTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemTimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startTimer(long baseTime, long duration) {
        this.baseTime = baseTime;
        this.duration = duration;
        doStartTimer();
    }

    @Override
    public long getRemainTime() {
        // Example: baseTime 1000, duration 600000 and current time 300000 give 301000. Past the
        // end moment the result is negative.
        return baseTime + duration - AppInfo.getInstance().getCurrentTime();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        doStartTimer();
    }
}
