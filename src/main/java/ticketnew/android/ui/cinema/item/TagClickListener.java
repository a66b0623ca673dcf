/*
 * Click handler for a tag view in a cinema row. It sends event 18 to the row listener, when one
 * exists, with the tag's URL read from the clicked view's tag.
 */
package ticketnew.android.ui.cinema.item;

import android.view.View;

import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;

    class TagClickListener implements View.OnClickListener {
        final CinemaItemViewHolder holder;
        final RecyclerExtDataItem.OnItemEventListener listener;
        TagClickListener(CinemaItemViewHolder holder, RecyclerExtDataItem.OnItemEventListener listener) {
            this.holder =  holder;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (null != listener) {
                // Relies on onBind having stored the URL as the view tag; only tags with a URL get
                // this listener.
                listener.onEvent(18, v.getTag().toString(), null);
            }
        }
    };
