/*
 * Clear button handler that empties the search field, which fires the text watcher, and then hides
 * the soft keyboard.
 */
package ticketnew.android.ui.film.activity;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final FilmListSearchActivity activity;

    ClearClickListener(FilmListSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.searchEditText.setText("");
        activity.hideInput();
    }
}
