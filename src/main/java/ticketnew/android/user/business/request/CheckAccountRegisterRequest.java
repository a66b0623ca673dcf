/*
 * Describes the path-style /account/checkregistered call at API version 3 rather than 1.0.0. It is
 * non-GET, needs no login, and its Email and Mobile fields use capitalised names.
 */
package ticketnew.android.user.business.request;

import ticketnew.android.hermes.domain.RealRequest;

public class CheckAccountRegisterRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "/account/checkregistered";
    }

    @Override
    public String getApiVersion() {
        return "3";
    }

    @Override
    public boolean isGet() {
        return false;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    public String Email;

    public String Mobile;
}
