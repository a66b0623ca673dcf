/*
 * Recycler list row showing a group heading: the item's data is the heading text, shown in the
 * release-date text view, and a flag chosen at construction decides whether the header view is
 * shown or removed from layout.
 */
package ticketnew.android.ui.film.item;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerDataItem;
import ticketnew.android.ui.R;

public class ComingFilmGroupItem extends RecyclerDataItem {
    /**
     * When true, the header view is set to GONE on each bind, so it takes no space; otherwise it
     * is made VISIBLE again.
     */
    boolean hideHead;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
        bindHeader((ViewHolder) viewHolder);
    }

    public ComingFilmGroupItem(String data, boolean hide) {
        super(data);
        this.hideHead = hide;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_date_tag, null);
        return view;
    }

    public void bindHeader(ViewHolder viewHolder) {
        // Data must be a CharSequence, and the constructor only accepts a String.
        viewHolder.filmRlsDate.setText((CharSequence) data);
        viewHolder.head.setVisibility(hideHead ? View.GONE : View.VISIBLE);
    }

    public static class ViewHolder extends CustomRecyclerViewHolder {
        public TextView filmRlsDate;
        public View head;

        public ViewHolder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.date_header);
            filmRlsDate = (TextView) itemView.findViewById(R.id.film_release_date);
        }
    }
}
