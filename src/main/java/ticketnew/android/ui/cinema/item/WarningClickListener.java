/*
 * Click handler for a WarningItem row that sends event 16 through the item's listener, with the
 * item's data as both arguments.
 */
package ticketnew.android.ui.cinema.item;

import android.view.View;

    class WarningClickListener implements View.OnClickListener {
        final WarningItem item;
        WarningClickListener(WarningItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            item.listener.onEvent(16,item.data,item.data);
        }
    };
