/*
 * Asynchronous profile contract: fetch and update deliver their outcome through a Callback rather
 * than a return value.
 */
package ticketnew.android.user.core.api;

import ticketnew.android.user.core.UserProfile;
import ticketnew.android.user.model.BindResultModel;

public interface UserInfoApi {
    void getUserInfo(String userId, String session, boolean useCache, Callback<UserProfile> callback);

    void updateUserInfo(final UserProfile userProfile, Callback<BindResultModel> callback);
}
