/*
 * List row for a film that can be booked now. It reuses the FilmListItem binding, then hides the
 * release date, shows the must-watch container and labels the button with the book string. A
 * button click sends event 4 and a click elsewhere on the row sends event 5, both through onEvent.
 */
package ticketnew.android.ui.film.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.model.film.FilmMo;
import ticketnew.android.ui.R;

public class FilmBookItem extends FilmListItem {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        bindFilm((ViewHolder) holder);
    }

    public FilmBookItem(FilmMo film, RecyclerExtDataItem.OnItemEventListener onItemEventListener, Context context) {
        super(film, onItemEventListener, context);
    }

    @Override
    public void bindFilm(ViewHolder viewHolder) {
        // The base binding runs first, so the view changes below override whatever it set on the
        // same views.
        super.bindFilm(viewHolder);
        viewHolder.filmRlsDate.setVisibility(View.GONE);
        viewHolder.filmBookBtn.setText(R.string.book);
        viewHolder.mustWatchContainer.setVisibility(View.VISIBLE);
        viewHolder.filmBookBtn.setOnClickListener(new BookClickListener(this));
        viewHolder.itemView.setOnClickListener(new DetailClickListener2(this));
    }
}
