/*
 * Click handler for a film row's book button that forwards event code 4 to FilmBookItem.onEvent.
 */
package ticketnew.android.ui.film.item;

import android.view.View;

class BookClickListener implements View.OnClickListener {

    final FilmBookItem item;
    BookClickListener(FilmBookItem item) {
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        item.onEvent(4);
    }
}
