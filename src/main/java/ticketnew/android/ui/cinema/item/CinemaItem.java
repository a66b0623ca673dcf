/*
 * A cinema row that keeps a TheatreMo and an event listener, names the item_cinema_list layout and
 * hands binding to CinemaItemViewHolder.onBind. bindHolder is the point that subclasses override
 * to change binding, as CinemaNoWarningItem does.
 */
package ticketnew.android.ui.cinema.item;

import android.support.v7.widget.RecyclerView;

import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.model.cinema.TheatreMo;
import ticketnew.android.ui.R;

public class CinemaItem extends RecyclerExtDataItem {
    public CinemaItem(TheatreMo data, OnItemEventListener listener) {
        super(data, listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cinema_list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        // The cast means this item's rows must be created with a CinemaItemViewHolder.
        bindHolder((CinemaItemViewHolder) holder);
    }

    public void bindHolder (CinemaItemViewHolder holder) {
        holder.onBind((TheatreMo)this.data,this.listener);
    }
}
