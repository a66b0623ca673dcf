/*
 * Recycler list row that lays out every awaited movie side by side inside one container, with one
 * ComingAwaitedFilm per movie. Binding rebuilds the children from the movie list, tags each child
 * with its index and attaches a ComingAwaitedClickListener that reads the same list back to report
 * which movie was tapped. The list order must therefore stay the same between binding and a tap.
 */
package ticketnew.android.ui.film.item;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.List;

import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerViewHolder;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.model.film.MovieDTO;
import ticketnew.android.ui.R;
import ticketnew.android.utils.DateUtils;

public class ComingAwaitedItem extends RecyclerExtDataItem {
    /**
     * Same list that is passed to the superclass as data; the click listener indexes into it by
     * view tag.
     */
    List<MovieDTO> movies;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
        bindFilms((ViewHolder) viewHolder);
    }

    public ComingAwaitedItem(List<MovieDTO> data, OnItemEventListener listener , FragmentActivity activity) {
        super(data, listener);
        this.activity = activity;
        this.movies = data;

    }

    private FragmentActivity activity ;

    @Override
    public View getView(View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.coming_soon_awaited_item, null);
        return view;
    }

    public void bindFilms(ViewHolder viewHolder) {
        // The holder can be reused for another bind, so old film views are removed first; without
        // this the row would repeat its films.
        viewHolder.commingsoon_awaited_movie.removeAllViews();
        for (int i = 0; i < movies.size(); i++) {
            ComingAwaitedFilm film = new ComingAwaitedFilm(activity);
            // The release date is rendered with a day, short month and four-digit year pattern.
            film.setInfo(movies.get(i).displayName ,DateUtils.getFormat("dd MMM yyyy").format(movies.get(i).releaseDate),movies.get(i).poster);
            // The index stored here is what ComingAwaitedClickListener parses back to pick the
            // movie.
            film.setTag(i);
            viewHolder.commingsoon_awaited_movie.addView(film, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            film.setOnClickListener(new  ComingAwaitedClickListener(this));
        }
    }

   public static class ViewHolder extends CustomRecyclerViewHolder {
       LinearLayout commingsoon_awaited_movie;
       LinearLayout commingsoon_container ;
       HorizontalScrollView horizontalScrollView;
       public ViewHolder(View itemView) {
            super(itemView);
            commingsoon_awaited_movie = (LinearLayout) itemView.findViewById(R.id.commingsoon_awaited_movie);
            commingsoon_container = (LinearLayout) itemView.findViewById(R.id.commingsoon_container);
           horizontalScrollView = (HorizontalScrollView) itemView.findViewById(R.id.hor_awaited);
        }
    }
}
