/*
 * Click handler that asks ProfileDetailActivity to show its logout dialog; it does not log out
 * directly.
 */
package ticketnew.android.ui.profile;

import android.view.View;

class ProfileLogoutClickListener implements View.OnClickListener {

    final ProfileDetailActivity activity;

    ProfileLogoutClickListener(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLogoutDialog();
    }
}
