/*
 * Click handler in the profile fragment. When UserManager holds no cached profile, it calls logout
 * and stops. Otherwise it opens the profile detail screen through ProfileNavigator.
 */
package ticketnew.android.ui.profile;

import android.view.View;

import ticketnew.android.ui.profile.navigation.ProfileNavigator;
import ticketnew.android.user.UserManager;

class ProfileLoginClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    ProfileLoginClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (UserManager.getInstance().getUserProfile() == null) {
            UserManager.getInstance().logout();
            // The early return stops navigation when there is no profile for the detail screen to
            // show.
            return;
        }
        ProfileNavigator.openProfileDetail(fragment);
    }
}
