/*
 * A cinema row that binds exactly like CinemaItem but always hides the notice banner. It uses the
 * same layout and holder, so only bindHolder differs.
 */
package ticketnew.android.ui.cinema.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import ticketnew.android.model.cinema.TheatreMo;
import ticketnew.android.ui.R;

public class CinemaNoWarningItem extends CinemaItem {
    public CinemaNoWarningItem(TheatreMo data, OnItemEventListener listener) {
        super(data, listener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cinema_list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        bindHolder((CinemaItemViewHolder) holder);
    }

    @Override
    public void bindHolder(CinemaItemViewHolder holder) {
        holder.onBind((TheatreMo)this.data,this.listener);
        // Must come after onBind, which makes the banner visible whenever the cinema has a notice
        // title.
        holder.warningTipsView.setVisibility(View.GONE);
    }
}
