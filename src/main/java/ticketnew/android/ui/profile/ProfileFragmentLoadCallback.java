/*
 * Receives the result of a profile load for ProfileFragment. On success the header is given state
 * true and filled from the returned profile. The refresh indicator is stopped on both outcomes, so
 * a failed load leaves the earlier header contents in place.
 */
package ticketnew.android.ui.profile;

import ticketnew.android.user.core.UserProfile;
import ticketnew.android.user.core.api.Callback;

class ProfileFragmentLoadCallback implements Callback<UserProfile> {

    final ProfileFragment fragment;

    ProfileFragmentLoadCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(UserProfile userProfile) {
        fragment.mProfileHeader.setHeaderState(true);
        fragment.mProfileHeader.bindHeaderInfo(userProfile);
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(int code, String errMsg) {
        fragment.refreshLayout.setRefreshing(false);
    }
}
