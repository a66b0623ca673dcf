/*
 * A ViewPager that can be locked against swiping. It logs and absorbs IllegalArgumentException and
 * ArrayIndexOutOfBoundsException raised while ViewPager decides whether to intercept a touch.
 * While the pager is locked, intercept and touch handling both return false without reaching
 * ViewPager. setCurrentItem is not gated, so pages can still be changed from code.
 */
package ticketnew.android.commonui.widget.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ticketnew.android.utils.LogUtils;

public class SafeViewPager extends ViewPager {
    private static final String logTag = "SafeViewPager";
    private boolean locked = false;

    public SafeViewPager(Context context) {
        super(context);
    }

    public SafeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!locked)
            try {
                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                LogUtils.logException(logTag, e);
            } catch (ArrayIndexOutOfBoundsException e) {
                LogUtils.logException(logTag, e);
            }
        // Reached when the pager is locked or after one of the caught exceptions was logged; in
        // both cases the touch is not intercepted.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !locked && super.onTouchEvent(event);
    }

    public void toggleLock() {
        locked = !locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // The single-argument form always jumps to the page without animation.
        super.setCurrentItem(item, false);
    }
}
