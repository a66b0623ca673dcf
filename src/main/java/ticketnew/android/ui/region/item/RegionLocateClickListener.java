/*
 * Handles taps on the locate row according to the item's status. Once a region is located, it
 * reports event 1 with that region; after a failure, it retries; in any other state it does
 * nothing.
 */
package ticketnew.android.ui.region.item;

import android.view.View;

class RegionLocateClickListener implements View.OnClickListener {
    final RegionLocateItem locateItem;

    final RegionLocateItem.ViewHolder holder;

    RegionLocateClickListener(RegionLocateItem item, RegionLocateItem.ViewHolder holder) {
        this.locateItem = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (locateItem.status) {
            case LOCATE_DONE:
                if (locateItem.locateRegion != null && locateItem.listener != null) {
                    locateItem.listener.onEvent(1, locateItem.locateRegion, locateItem.locateRegion);
                }
                break;
            case FAIL:
                // Resetting to NONE before rebinding makes onBindViewHolder start a fresh location
                // request.
                locateItem.status = RegionLocateItem.Status.NONE;
                locateItem.onBindViewHolder(holder);
                break;
        }
    }
}
