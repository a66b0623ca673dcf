package ticketnew.android.ui.profile;

import ticketnew.android.ui.profile.navigation.ProfileNavigator;

class ProfileLoginStatusListener implements ticketnew.android.user.LoginStatusListener {

    final ProfileFragment fragment;

    ProfileLoginStatusListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnLoginStatusChanged(int status) {
        // Only status 1 opens the order list and clears the order item state. All other statuses
        // are ignored.
        if (status == 1) {
            ProfileNavigator.openOrderList(fragment);
            fragment.mOrderItemView.clearState();
        }
    }
}
