/*
 * Gives every RecyclerView item 10 pixels of space on the left, right and bottom and none on top,
 * whatever its position.
 */
package ticketnew.android.commonui.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MarginDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top=0;
        outRect.left=10;
        outRect.right=10;
        outRect.bottom=10;
    }
}
