/*
 * A ViewPager with two switches. When scrollable is false, it neither intercepts nor handles
 * touches, so the user cannot swipe pages. withAnimation decides whether setCurrentItem(int)
 * smooth-scrolls, while page changes from code still work with scrolling off. Interception also
 * catches two exception types thrown by the base class, logs them and reports no interception.
 */
package ticketnew.android.user.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ticketnew.android.commonui.widget.common.SafeViewPager;
import ticketnew.android.utils.LogUtils;

public class ScrollableViewPager extends ViewPager {

    /**
     * Logs go out under SafeViewPager's simple name, not this class's.
     */
    private static final String TAG = SafeViewPager.class.getSimpleName();

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both default to true, so an untouched instance acts like a plain ViewPager.
     */
    private boolean scrollable = true;
    private boolean withAnimation = true;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // work around to handle exceptions thrown by ViewPager while intercepting
        if (!scrollable) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            LogUtils.logException(TAG, ex);
            // Returning false lets the event continue to the children as if nothing were
            // intercepted.
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtils.logException(TAG, e);
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        return super.onTouchEvent(ev);

    }

    @Override
    public void setCurrentItem(int item) {
        if (withAnimation) {
            super.setCurrentItem(item);
        } else {
            super.setCurrentItem(item, false);
        }
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isWithAnimation() {
        return withAnimation;
    }

    public void setWithAnimation(boolean withAnimation) {
        this.withAnimation = withAnimation;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
