/*
 * A ScrollView that passes each scroll position change to one optional listener after ScrollView's
 * own handling. Setting a new listener replaces the previous one, and null stops the callbacks.
 */
package ticketnew.android.commonui.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MonitorScrollView extends ScrollView {
    private OnScrollChangedListener scrollListener;

    public void setOnScrollChangedListener(OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public MonitorScrollView(Context context) {
        super(context);
    }

    public MonitorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitorScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnScrollChangedListener {
        /**
         * The arguments are the new horizontal and vertical scroll offsets followed by the
         * previous ones, as View.onScrollChanged supplies them.
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null)
            scrollListener.onScrollChanged(l, t, oldl, oldt);
    }
}
