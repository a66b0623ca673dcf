/*
 * Drives a pager with one Runnable that posts itself again. start sets the started flag and posts
 * it, and each run advances one page and then reschedules. Every reschedule first removes pending
 * posts, so at most one turn is queued. Touch, attach and detach only pause or resume that
 * posting.
 */
package ticketnew.android.commonui.widget.common;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager that turns to the next page every few seconds once started, and back to the first page
 * after the last. It pauses while touched and while detached from the window.
 */
public class AutoScrollViewPage extends SafeViewPager {

    static final long INTERVAL_MILLIS = 4000;

    private boolean started;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // With 3 pages and page 2 showing, next is 3, which is not below the count, so the
                // pager wraps to page 0. With no adapter or a single page the move is skipped, but
                // the timer keeps running.
                int next = getCurrentItem() + 1;
                setCurrentItem(next < adapter.getCount() ? next : 0, true);
            }
            schedule();
        }
    };

    public AutoScrollViewPage(Context context) {
        super(context);
    }

    public AutoScrollViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        started = true;
        schedule();
    }

    private void schedule() {
        removeCallbacks(scrollTask);
        // Until start is called, attaching or touching only clears posts and never starts the
        // timer.
        if (started) {
            postDelayed(scrollTask, INTERVAL_MILLIS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A press cancels the pending turn so the page does not move under the finger; release
            // or cancel restarts a full interval.
            removeCallbacks(scrollTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
