/*
 * Click handler for the notice banner inside a cinema row. It sends event 16 with the bound
 * TheatreMo and no extra argument, and skips the call when the listener is null.
 */
package ticketnew.android.ui.cinema.item;

import android.view.View;

import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.model.cinema.TheatreMo;

class NoticeClickListener implements View.OnClickListener {
        final CinemaItemViewHolder holder;
        final RecyclerExtDataItem.OnItemEventListener listener;
        final TheatreMo mo;
        NoticeClickListener(CinemaItemViewHolder holder, RecyclerExtDataItem.OnItemEventListener listener, TheatreMo mo) {
            this.holder =  holder;
            this.listener = listener;
            this.mo = mo;
        }

        @Override
        public void onClick(View v) {
            if (null != listener) {
                // WarningClickListener sends the same event code from the standalone warning row,
                // but passes the item data twice instead.
                listener.onEvent(16, mo, null);
            }
        }
    };
