/*
 * Sends a back click into ReportActivity.onBackPressed, so typed text still triggers the quit
 * prompt.
 */
package ticketnew.android.ui.profile;

import android.view.View;

class ReportBackClickListener implements View.OnClickListener {

    final ReportActivity activity;

    ReportBackClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
