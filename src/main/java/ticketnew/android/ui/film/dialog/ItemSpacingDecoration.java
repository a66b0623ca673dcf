package ticketnew.android.ui.film.dialog;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ticketnew.android.utils.DisplayUtils;
import ticketnew.android.utils.PrefsCache;

/**
 * Adds SPACING (5dp) on the left, right and top of list items, except for a number of leading
 * positions. That number equals the count of set flags (header, footer, edge). Flags are kept as
 * bits in flags, and selectedCount tracks how many bits are set. When the brand-logo preference is
 * on, the last item gets zero offsets. setOffsetsEnabled(false) leaves every item at zero.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public static final int SPACING = (int) DisplayUtils.dpToPx(5);

    private int selectedCount = 0;
    /**
     * Bit 0 is header, bit 1 is footer and bit 3 is edge.
     */
    private int flags = 0;
    private boolean offsetsEnabled = true;

    public void setHeaderFlag(boolean isSelected){
        updateFlag(isSelected,0);
    }

    public void setFooterFlag(boolean isSelected){
        updateFlag(isSelected,1);
    }

    public void setEdgeFlag(boolean isSelected){
        updateFlag(isSelected,3);
    }

    /**
     * The count changes only when the bit actually changes state. For example, from flags 0,
     * setHeaderFlag(true) gives flags 1 and count 1. Calling it again changes nothing.
     * setEdgeFlag(true) then gives flags 9 and count 2.
     */
    private void updateFlag(boolean isSelected,int index){
        int selectMask = 1 << index;
        boolean itemIsChecked = (this.flags &selectMask) != 0;

        if (itemIsChecked ^ isSelected){
            if (isSelected) {
                this.flags |= selectMask;
                selectedCount ++;
            } else {
                this.flags &= ~selectMask;
                selectedCount--;
            }
        }
    }

    public void setOffsetsEnabled(boolean offsetsEnabled){
        this.offsetsEnabled = offsetsEnabled;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call resets outRect to zero, so items skipped below keep no offsets.
        super.getItemOffsets(outRect, view, parent, state);

        if (this.offsetsEnabled){

            // The view's tag must be an Integer or null; an Integer tag replaces the adapter
            // position and forces spacing.
            Integer tag = (Integer) view.getTag();
            int pos;
            if (tag == null){
                pos = parent.getChildAdapterPosition(view);
            } else {
                pos = tag;
            }

            // The preference is read again on every layout pass.
            boolean showBrandlog = PrefsCache.getInstance().getBoolean("KEY_SHOW_BRAND_LOGO", false);
            if (showBrandlog && parent.getAdapter() != null && pos == parent.getAdapter().getItemCount() - 1){
                outRect.right = 0;
                outRect.left = 0;
                outRect.bottom = 0;
                outRect.top = 0;
                return;
            }

            // With selectedCount 2, positions 0 and 1 get no spacing and position 2 onward does.
            if (tag != null || pos >= selectedCount) {
                if ((pos - selectedCount) % 2 == 0) {
                    outRect.left = SPACING;
                    outRect.right = SPACING;
                } else {
                    outRect.left = SPACING;
                    outRect.right = SPACING;
                }
                outRect.top = SPACING;
            }
        }
    }
}
