/*
 * Forwards a click on the attached view to LoginActivity.onBackPressed, so the view acts like the
 * system back key.
 */
package ticketnew.android.user.ui;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final LoginActivity activity;

    BackPressClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
