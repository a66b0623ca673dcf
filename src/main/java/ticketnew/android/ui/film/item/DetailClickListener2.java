/*
 * Click handler for a whole film row that forwards event code 5 to FilmBookItem.onEvent.
 */
package ticketnew.android.ui.film.item;

import android.view.View;

class DetailClickListener2 implements View.OnClickListener {

    final FilmBookItem item;
    DetailClickListener2(FilmBookItem item) {
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        item.onEvent(5);
    }
}
