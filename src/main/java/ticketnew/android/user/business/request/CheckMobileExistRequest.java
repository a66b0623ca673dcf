/*
 * Describes the path-style /account/checkmobileexist call at API version 3, non-GET and needing no
 * login, with a single capitalised Mobile field.
 */
package ticketnew.android.user.business.request;

import ticketnew.android.hermes.domain.RealRequest;

public class CheckMobileExistRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "/account/checkmobileexist";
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

    public String Mobile;

}
