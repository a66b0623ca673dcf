/*
 * Closes CinemaSearchActivity from its title bar back button, so its finish override can return
 * the opened cinema.
 */
package ticketnew.android.ui.cinema.activity;

import android.view.View;

class SearchBackListener implements View.OnClickListener {

    final CinemaSearchActivity activity;

    SearchBackListener(CinemaSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
