/*
 * Reports a tap on the notice as event 16, passing the item's data as both event arguments.
 */
package ticketnew.android.ui.film.item;

import android.view.View;

class MustWatchClickListener implements View.OnClickListener {
    final MustWatchItem item;

    MustWatchClickListener(final MustWatchItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.listener.onEvent(16, item.data, item.data);
    }
}
