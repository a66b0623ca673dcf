/*
 * Closes CinemaDetailActivity through its normal finish when the title bar back button is tapped.
 */
package ticketnew.android.ui.cinema.activity;

import android.view.View;

class DetailBackListener implements View.OnClickListener {

    final CinemaDetailActivity activity;

    DetailBackListener(CinemaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
