/*
 * Passes the profile-fetch result on to the caller of UserManager.fetchUserProfile and keeps a
 * saved copy.
 */
package ticketnew.android.user;

import ticketnew.android.user.core.UserProfile;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.GuardManager;

class UserProfileCallback implements Callback<UserProfile> {
    final UserManager manager;
    final Callback<UserProfile> callback;
    final boolean needCheckToken;

    UserProfileCallback(UserManager manager, Callback<UserProfile> callback, boolean check) {
        this.manager = manager;
        this.callback = callback;
        this.needCheckToken = check;
    }

    @Override
    public void onSuccess(UserProfile data) {
        // The caller is told first, and the profile is saved only after the caller's onSuccess
        // returns.
        if (callback != null) {
            callback.onSuccess(data);
        }
        manager.saveUserProfile(data);
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
        // Only fetches started with needCheckToken set to true pass the error to GuardManager, and
        // only after the caller has been told.
        if (needCheckToken)
            GuardManager.getInstance().check(code, message);
    }
}
