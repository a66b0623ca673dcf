/*
 * Click handler for a whole cinema row. It reports event 3 to the row listener with the TheatreMo
 * captured at bind time, and does nothing when no listener was given.
 */
package ticketnew.android.ui.cinema.item;

import android.view.View;

import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.model.cinema.TheatreMo;

class ItemClickListener implements View.OnClickListener {
    final CinemaItemViewHolder holder;
    final RecyclerExtDataItem.OnItemEventListener listener;
    final TheatreMo mo;
    ItemClickListener(CinemaItemViewHolder holder, RecyclerExtDataItem.OnItemEventListener listener, TheatreMo mo) {
        this.holder =  holder;
        this.listener = listener;
        this.mo = mo;
    }

    @Override
    public void onClick(View v) {
        if (null != listener) {
            // No extra argument is sent; the cinema object alone identifies the click.
            listener.onEvent(3, mo, null);
        }
    }
};
