/*
 * Implements the user-info API on top of the Hermes base service: each method builds a domain
 * request, wraps it in a HermesRequest with the expected response class and a listener, and passes
 * it to asyncRequest. The listener turns the outcome into the caller's Callback, where a non-null
 * response reaches onSuccess and a null response or a failure reaches onError. Both methods return
 * before any result arrives, and a null Callback is allowed, in which case the outcome is dropped.
 */
package ticketnew.android.user.business;

import ticketnew.android.hermes.core.BaseHermesService;
import ticketnew.android.hermes.domain.HermesRequest;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.hermes.domain.OnHermesResponseListener;
import ticketnew.android.user.business.request.GetUserInfoRequest;
import ticketnew.android.user.business.request.UpdateUserInfoRequest;
import ticketnew.android.user.core.UserProfile;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.UserInfoApi;
import ticketnew.android.user.model.BindResultModel;
import ticketnew.android.user.model.UserProfileImpl;

public class UserServiceImpl extends BaseHermesService implements UserInfoApi {

    @Override
    public void getUserInfo(String sessionId, String source, boolean openLoginIfNeed, final Callback<UserProfile> callback) {
        final GetUserInfoRequest request = new GetUserInfoRequest();
        HermesRequest req = new HermesRequest();
        req.realRequest = request;
        // Tells the base service which type to build from the reply; the cast in onSuccess relies
        // on this matching UserProfileImpl.
        req.responseClz = UserProfileImpl.class;
        // Only this call passes openLoginIfNeed through as needLoginUi; updateUserInfo leaves that
        // field at its default.
        req.needLoginUi = openLoginIfNeed;
        req.listener = new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                UserProfileImpl userProfile = ((UserProfileImpl) response.response);
                // A missing body is routed through this listener's own onFail with code 1, so the
                // caller receives onError(1, ...) instead of onSuccess(null).
                if (userProfile == null) {
                    onFail(1, "Oops, Something went wrong");
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(userProfile);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        };
        // Returns at once; the callback runs later, when the base service invokes the listener.
        asyncRequest(req);
    }

    @Override
    public void updateUserInfo(UserProfile user, Callback<BindResultModel> cb) {
        // The user must be non-null, because its accessors are called directly with no check.
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        request.AvatarUrl = user.avatar();
        request.firstName = user.firstName();
        request.lastName = user.lastName();
        request.city = user.city();
        request.postcode = user.postcode();
        request.state = user.state();
        // The profile's street and street2 map onto the request's address1 and address2.
        request.address1 = user.street();
        request.address2 = user.street2();
        request.contactEmail = user.contactEmail();
        request.contactMobile = user.contactMobile();
        // A gender of 0 is treated as unset and becomes null, so the boxed field carries no value
        // rather than a zero; for example, gender 2 gives sex 2 and gender 0 gives sex null.
        request.sex = user.gender() == 0 ? null : user.gender();
        // The same rule applies to the birthday: 0 becomes null, so a birthday value of exactly 0
        // can never be sent.
        request.birthday = user.birthday() == 0 ? null : user.birthday();
        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.responseClz = BindResultModel.class;
        hermesRequest.realRequest = request;
        hermesRequest.listener = new OnHermesResponseListener() {
            @Override
            public void onSuccess(HermesResponse response) {
                BindResultModel bind = (BindResultModel) response.response;
                // As in getUserInfo, a null result is reported as onError(1, ...) through this
                // listener's onFail.
                if (bind == null) {
                    onFail(1, "Oops, Something went wrong");
                    return;
                }
                if (cb != null) {
                    cb.onSuccess(bind);
                }
            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onFail(int code, String message) {
                if (cb != null) {
                    cb.onError(code, message);
                }
            }
        };
        asyncRequest(hermesRequest);

    }

}
