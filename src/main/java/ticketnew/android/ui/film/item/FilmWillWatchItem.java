/*
 * Film row variant for the will-watch list. It binds like FilmListItem, then hides the book button
 * and shows both the will-watch button and the formatted release date. Taps on the button and on
 * the whole row go to the item's onEvent with codes 23 and 5.
 */
package ticketnew.android.ui.film.item;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.model.film.FilmMo;
import ticketnew.android.utils.DateUtils;

public class FilmWillWatchItem extends FilmListItem {
    private int position;
    private FilmMo film;
    FragmentActivity activity;

    public FilmWillWatchItem(int position, FilmMo data, RecyclerExtDataItem.OnItemEventListener listener,
                             FragmentActivity activity, Context context) {
        super(data, listener, context);
        this.position = position;
        this.film = data;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
        bindFilm((ViewHolder) viewHolder);
    }

    @Override
    public void bindFilm(ViewHolder viewHolder) {
        super.bindFilm(viewHolder);
        // Stores the row position given at construction on the item view.
        viewHolder.itemView.setTag(position);
        viewHolder.filmBookBtn.setVisibility(View.GONE);
        viewHolder.filmWillWatch.setVisibility(View.VISIBLE);
        // Runs after the base bind, which leaves this text view untouched.
        viewHolder.filmRlsDate.setText(DateUtils.getFormat("dd MMM yyyy").format(((FilmMo) data).releaseDate));
        viewHolder.filmWillWatch.setOnClickListener(new WillWatchClickListener(this));
        viewHolder.itemView.setOnClickListener(new DetailClickListener(this));

    }
}
