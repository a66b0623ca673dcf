/*
 * Reports a tap on the will-watch button through the item's own onEvent as event 23.
 */
package ticketnew.android.ui.film.item;

import android.view.View;

class WillWatchClickListener implements View.OnClickListener {

    WillWatchClickListener(final FilmWillWatchItem item) {
        this.owner = item;
    }

    final FilmWillWatchItem owner;

    @Override
    public void onClick(View v) {
        owner.onEvent(23);
    }
}
