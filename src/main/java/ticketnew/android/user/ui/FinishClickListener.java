/*
 * Closes the AccountInputActivity it holds by calling finish() whenever the view it is attached to
 * is clicked.
 */
package ticketnew.android.user.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AccountInputActivity activity;

    FinishClickListener(AccountInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
