/*
 * Hides the soft keyboard when one scroll step of the region list moves further vertically than
 * the activity's touch slop, so small jitters leave it open.
 */
package ticketnew.android.ui.region;

import android.support.v7.widget.RecyclerView;

class ScrollHideInputListener extends RecyclerView.OnScrollListener {

    final RegionListActivity activity;

    ScrollHideInputListener(RegionListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (Math.abs(dy) > activity.touchSlop) {
            activity.hideInput();
        }
    }
}
