/*
 * A RelativeLayout that calls an optional listener with its own left and top after each layout
 * pass, so the title can be placed once the children have their positions.
 */
package ticketnew.android.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that lets a listener place its title after each layout.
 */
public class H5RelativeLayout extends RelativeLayout {

    public interface OnLayoutListener {
        void layoutTitle(int l, int t);
    }

    private OnLayoutListener onLayoutListener;

    public H5RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLayoutListener(OnLayoutListener onLayoutListener) {
        this.onLayoutListener = onLayoutListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super runs first so the children are already positioned when the listener reads them;
        // with no listener set, this behaves as a plain RelativeLayout.
        super.onLayout(changed, l, t, r, b);
        if (onLayoutListener != null) {
            onLayoutListener.layoutTitle(l, t);
        }
    }
}
