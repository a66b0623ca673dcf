/*
 * A recycler list item that carries no data, since it passes null to its superclass, and only
 * inflates the seat-flag layout. Binding does nothing, so each row shows the layout as designed.
 * The nested holder just wraps the inflated view.
 */
package ticketnew.android.ui.common.item;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerDataItem;
import ticketnew.android.ui.R;

public class SeatTagItem extends RecyclerDataItem {
    protected SeatTagItem() {
        super(null);
    }

    @Override
    public View getView(View view, ViewGroup parent) {
        // A fresh layout is inflated on each call with attachToRoot false, so the list adds the
        // view itself.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seat_flag, parent, false);
        return layoutView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
    }


    public static class ViewHolder extends CustomRecyclerViewHolder {
        public ViewHolder(View layout) {
            super(layout);
        }
    }

}
