/*
 * Scrolls the region list so that the group header for a touched alphabet-bar letter is brought to
 * the top.
 */
package ticketnew.android.ui.region;

import android.support.v7.widget.LinearLayoutManager;

import ticketnew.android.commonui.widget.common.QuickAlphabeticBar;
import ticketnew.android.ui.region.item.RegionGroupItem;

class LetterScrollListener implements QuickAlphabeticBar.LetterTouchedListener {

    final RegionListActivity activity;

    LetterScrollListener(RegionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterTouched(int index, String letter) {
        int position = activity.itemAdapter.indexOfItem(new RegionGroupItem(letter));
        LinearLayoutManager layoutManager = (LinearLayoutManager) activity.regionListview.getLayoutManager();
        // An offset of 0 aligns the found header with the top edge of the list.
        layoutManager.scrollToPositionWithOffset(position, 0);
        // Collapses the app bar at once, with no animation, so the jump is immediate.
        activity.getAppBarLayout().setExpanded(false, false);
    }
}
