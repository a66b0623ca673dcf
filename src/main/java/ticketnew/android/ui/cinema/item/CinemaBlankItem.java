/*
 * A blank row for the cinema list whose background is white when its integer data equals the
 * shared static selectedIndex, and transparent otherwise. getView inflates the row layout and
 * onBindViewHolder applies the colour, so a change to selectedIndex only shows once rows are bound
 * again.
 */
package ticketnew.android.ui.cinema.item;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerDataItem;
import ticketnew.android.ui.R;

public class CinemaBlankItem extends RecyclerDataItem {

    protected CinemaBlankItem() {
        super(null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        applyBackground(((ViewHolder) holder));
    }

    /**
     * Compares the item's data, unboxed as an Integer, with selectedIndex. Colours are set only
     * here, so nothing changes on screen until the row is rebound.
     */
    public void applyBackground(ViewHolder holder){
        if((Integer)this.data == selectedIndex){
            holder.itemView.setBackgroundColor(Color.WHITE);

        }else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public static class ViewHolder extends CustomRecyclerViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    @Override
    public View getView(View view, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cinema_list_blank, parent, false);
    }

    /**
     * Static, so one value is shared by every CinemaBlankItem; with the default of 1, only an item
     * whose data is 1 draws white.
     */
    public static int selectedIndex = 1;
}
