/*
 * Click handler that runs ProfileDetailActivity's back handling, so tapping the view acts like the
 * system back key.
 */
package ticketnew.android.ui.profile;

import android.view.View;

class ProfileBackClickListener implements View.OnClickListener {

    final ProfileDetailActivity activity;

    ProfileBackClickListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
