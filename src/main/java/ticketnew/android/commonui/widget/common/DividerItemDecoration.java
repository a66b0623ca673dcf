/*
 * Reserves and paints a thin divider below each row of a RecyclerView. getItemOffsets adds
 * lineHeight of space under the row, and onDraw paints into that space. Both skip the adapter
 * positions held in needNotDraw. Space is reserved at layout time while painting happens every
 * frame, so marks changed between layouts can put space and line out of step.
 */
package ticketnew.android.commonui.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import ticketnew.android.commonui.R;

/**
 * A thin line under each row, inset by the line paddings. Rows marked with setNeedNotDraw get no
 * line and no space for it.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int lineHeight;
    private int linePaddingLeft;
    private int linePaddingRight;
    private final Set<Integer> needNotDraw = new HashSet<>();

    public DividerItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        paint.setColor(context.getResources().getColor(R.color.common_divider_color));
        // The line is half the density, rounded, and at least 1 px: density 3 gives round(1.5) =
        // 2, density 1 gives round(0.5) = 1.
        lineHeight = Math.max(1, Math.round(density / 2));
        // Both side insets default to 15 dp.
        linePaddingLeft = linePaddingRight = Math.round(15 * density);
    }

    public void setLinePaddingLeft(int padding) {
        linePaddingLeft = padding;
    }

    public void setLinePaddingRight(int padding) {
        linePaddingRight = padding;
    }

    /**
     * Marks an adapter position as drawn without a line; marks add up until clearNeedNotDraw.
     */
    public void setNeedNotDraw(int position) {
        // The set holds raw positions and is not updated when items are inserted or removed, so a
        // mark stays with the position, not the item.
        needNotDraw.add(position);
    }

    public void clearNeedNotDraw() {
        needNotDraw.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean drawn = !needNotDraw.contains(parent.getChildAdapterPosition(view));
        outRect.set(0, 0, 0, drawn ? lineHeight : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + linePaddingLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - linePaddingRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (needNotDraw.contains(parent.getChildAdapterPosition(child))) {
                continue;
            }
            // The line starts just below the child's bottom margin, inside the space
            // getItemOffsets reserved.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            canvas.drawRect(left, top, right, top + lineHeight, paint);
        }
    }
}
