/*
 * Click handler for a cinema row's favourite star. It sends event 19 to the row listener with the
 * bound TheatreMo and the star view's tag as text, and does nothing if there is no listener.
 */
package ticketnew.android.ui.cinema.item;

import android.view.View;

import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.model.cinema.TheatreMo;

class FavouriteClickListener implements View.OnClickListener {

        final CinemaItemViewHolder holder;
        final RecyclerExtDataItem.OnItemEventListener listener;
        final TheatreMo mo;
        FavouriteClickListener(CinemaItemViewHolder holder, RecyclerExtDataItem.OnItemEventListener listener,TheatreMo mo) {
            this.holder =  holder;
            this.listener = listener;
            this.mo = mo;
        }

        @Override
        public void onClick(View v) {
            if (null != listener) {
                // The tag holds the favourite flag set at bind time, so the string is the state
                // before this click, "true" or "false".
                listener.onEvent(19, mo, v.getTag().toString());
            }
        }
    };
