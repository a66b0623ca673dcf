/*
 * Forwards a tap on one awaited-film view to the owning item's listener as event 25, passing the
 * whole movie list and the movie whose index is stored in the view's tag.
 */
package ticketnew.android.ui.film.item;

import android.view.View;

class ComingAwaitedClickListener implements View.OnClickListener {

    ComingAwaitedClickListener(final ComingAwaitedItem item) {
        this.item = item;
    }

    final ComingAwaitedItem item;

    @Override
    public void onClick(View v) {
        item.listener.onEvent(25,
                item.movies, item.movies.get(Integer.parseInt(v.getTag().toString())));
    }
}
