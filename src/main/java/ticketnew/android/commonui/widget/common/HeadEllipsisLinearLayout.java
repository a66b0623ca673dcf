/*
 * Sizes the first child of this LinearLayout from only the width the other children leave over.
 * When the layout asks to measure child 0, it first measures every other non-GONE child against
 * the full parent spec and adds up their measured widths and horizontal margins. It then measures
 * child 0 against the parent size minus that sum, keeping the parent's mode. Every other child
 * goes straight to the default measurement.
 */
package ticketnew.android.commonui.widget.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class HeadEllipsisLinearLayout extends LinearLayout {
    public HeadEllipsisLinearLayout(Context context) {
        super(context);
    }

    public HeadEllipsisLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public HeadEllipsisLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Example: a parent width of 300 and siblings of 80 and 40 with 10 of margins in total
        // give child 0 a spec of 170. The remainder is clamped at 0.
        if (indexOfChild(child) == 0) {
            int measuredWidth = 0;
            int count = getChildCount();
            for (int i = 1; i < count; ++i) {
                View curChild = getChildAt(i);
                if (curChild != null && curChild.getVisibility() != GONE) {
                    LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) curChild.getLayoutParams();
                    measuredWidth += mlp.leftMargin + mlp.rightMargin;
                    // Siblings are measured here ahead of their turn so their widths are known;
                    // LinearLayout measures them again through the else branch when it reaches
                    // them.
                    super.measureChildWithMargins(curChild, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
                    measuredWidth += curChild.getMeasuredWidth();
                }
            }
            int remainingWidthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, View.MeasureSpec.getSize(parentWidthMeasureSpec) - measuredWidth), View.MeasureSpec.getMode(parentWidthMeasureSpec));
            super.measureChildWithMargins(child, remainingWidthSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
        } else super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }
}
