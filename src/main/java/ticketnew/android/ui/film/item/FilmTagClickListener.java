/*
 * Reports a tap on a film tag view as event 24, passing the item's film and the tag at the index
 * stored in the view's tag.
 */
package ticketnew.android.ui.film.item;

import android.view.View;

import ticketnew.android.model.film.FilmMo;

class FilmTagClickListener implements View.OnClickListener {

    FilmTagClickListener(final FilmListItem item) {
        this.item = item;
    }

    final FilmListItem item;

    @Override
    public void onClick(View v) {
        item.listener.onEvent(24, item.data,((FilmMo) item.data).tags.get(Integer.parseInt(v.getTag().toString())));
    }
}
