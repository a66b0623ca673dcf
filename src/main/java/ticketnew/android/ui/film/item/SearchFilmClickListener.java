/*
 * Click handler for a search result film row that forwards event code 5 to SearchFilmItem.onEvent.
 */
package ticketnew.android.ui.film.item;

import android.view.View;

class SearchFilmClickListener implements View.OnClickListener {

    final SearchFilmItem item;
    SearchFilmClickListener(SearchFilmItem item) {
        this.item = item;
    }
    @Override
    public void onClick(View view) {
        item.onEvent(5);
    }
}
