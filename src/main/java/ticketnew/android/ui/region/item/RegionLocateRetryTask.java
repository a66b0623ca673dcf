/*
 * Rebinds the locate item to a saved holder when run; RegionLocateItem posts it with a 500 ms
 * delay after each location result.
 */
package ticketnew.android.ui.region.item;

class RegionLocateRetryTask implements Runnable {
    final RegionLocateItem locateItem;

    final RegionLocateItem.ViewHolder holder;

    RegionLocateRetryTask(RegionLocateItem item, RegionLocateItem.ViewHolder holder) {
        this.locateItem = item;
        this.holder = holder;
    }

    @Override
    public void run() {
        locateItem.onBindViewHolder(holder);
    }
}
