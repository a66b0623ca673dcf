/*
 * Resets the search box, hides the keyboard and restores the full grouped region list when the
 * clear button is tapped.
 */
package ticketnew.android.ui.region;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

    final RegionListActivity activity;

    ClearSearchClickListener(RegionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchEditText.setText("");
        activity.hideInput();
        activity.initWithSearchResult("", activity.allRegionsList);
    }
}
