/*
 * Describes the getProfileBySession call at version 1.0.0, sent as GET and flagged as needing
 * login; UserServiceImpl.getUserInfo sends it and expects a UserProfileImpl in reply.
 */
package ticketnew.android.user.business.request;

import ticketnew.android.hermes.domain.RealRequest;

public class GetUserInfoRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "ticketnew.app.account.getProfileBySession";
    }

    @Override
    public boolean isGet() {
        return true;
    }

    @Override
    public String getApiVersion() {
        return "1.0.0";
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    public String sessionId;
}
