/*
 * Wraps SwipeRefreshLayout with the primary colour for the spinner, an optional callback that
 * decides whether the content can still scroll up, and a horizontal-drag filter on interception.
 * The filter remembers the x position at ACTION_DOWN. On ACTION_MOVE it stops intercepting once
 * the finger has moved sideways more than the system touch slop, which leaves such gestures to the
 * child.
 */
package ticketnew.android.commonui.widget.common;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import ticketnew.android.commonui.R;

/**
 * SwipeRefreshLayout wrapper for TN
 */
public class TNSwipeRefreshLayout extends SwipeRefreshLayout {
    private int touchSlop;
    private int lastTouchX;
    /**
     * When this is null, the default SwipeRefreshLayout check decides.
     */
    private ICanScrollUp scrollUpChecker = null;

    public interface ICanScrollUp {
        boolean canScrollUp();
    }

    public TNSwipeRefreshLayout(Context context) {
        super(context);
        initView(context);
    }

    public TNSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setColorSchemeResources(R.color.colorPrimary);
    }

    @Override
    public boolean canChildScrollUp() {
        if (scrollUpChecker == null)
            return super.canChildScrollUp();
        return scrollUpChecker.canScrollUp();
    }

    public void setCanScrollUpCallback(ICanScrollUp checker) {
        scrollUpChecker = checker;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Rounds the x position to the nearest pixel.
        int x = (int)(event.getX() + 0.5f);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The distance is measured from the down position, which is updated only on
                // ACTION_DOWN. Example: slop 16, down at 100 and move at 120 give 20, so the event
                // is not intercepted.
                int dx = Math.abs(x - lastTouchX);
                // horizontal move beyond the touch slop: don't intercept
                if (dx > touchSlop)
                    return false;
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

}
