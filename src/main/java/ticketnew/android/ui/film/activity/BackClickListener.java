/*
 * Title-bar back button handler that closes the owning film search activity when clicked.
 */
package ticketnew.android.ui.film.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FilmListSearchActivity activity;

    BackClickListener(FilmListSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
