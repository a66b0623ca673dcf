package ticketnew.android.ui.profile;

class ProfileLoginStatusListener implements ticketnew.android.user.LoginStatusListener {

    final ProfileFragment fragment;

    ProfileLoginStatusListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnLoginStatusChanged(int status) {
        // Only status 1 opens the web order list and clears the order item state. All other
        // statuses are ignored.
        if (status == ticketnew.android.user.LoginStatus.LOGIN_STATUS_SUCCESS) {
            fragment.orderListH5();
            fragment.mOrderItemView.clearState();
        }
    }
}
