/*
 * Click handler for the verify screen's close control that only finishes the activity.
 */
package ticketnew.android.user.ui;

import android.view.View;

class VerifyCloseListener implements View.OnClickListener {

    final VerifyActivity activity;

    VerifyCloseListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
