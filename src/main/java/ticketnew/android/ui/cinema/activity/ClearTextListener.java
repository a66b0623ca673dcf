/*
 * Empties the search box and hides the keyboard when the clear button is tapped; the empty text
 * then runs SearchTextWatcher's empty branch.
 */
package ticketnew.android.ui.cinema.activity;

import android.view.View;

class ClearTextListener implements View.OnClickListener {

    final CinemaSearchActivity activity;

    ClearTextListener(CinemaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEditText.setText("");
        activity.hideInput();
    }
}
