/*
 * Click handler that runs ChangeNameActivity's back handling, so tapping the view acts like the
 * system back key.
 */
package ticketnew.android.ui.profile;

import android.view.View;

class ChangeNameBackListener implements View.OnClickListener {

    final ChangeNameActivity activity;

    ChangeNameBackListener(ChangeNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
