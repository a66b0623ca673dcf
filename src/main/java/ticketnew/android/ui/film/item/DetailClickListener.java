/*
 * Reports event 5 through the will-watch item's own onEvent when the whole row is tapped.
 */
package ticketnew.android.ui.film.item;

import android.view.View;

class DetailClickListener implements View.OnClickListener {

    DetailClickListener(final FilmWillWatchItem item) {
        this.owner = item;
    }

    final FilmWillWatchItem owner;

    @Override
    public void onClick(View v) {
        owner.onEvent(5);
    }
}
