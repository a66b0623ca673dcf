/*
 * Describes the GET call for the app's system configuration, which needs no login;
 * FeedBackBusinessService.checkVersion sends it and maps the reply onto ConfigResponse.
 */
package ticketnew.android.biz.feedback;

import ticketnew.android.hermes.domain.RealRequest;

public class ConfigRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "ticketnew.partner.app.system.config";
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public String getApiVersion() {
        return "1.0.0";
    }

    @Override
    public boolean isGet() {
        return true;
    }
}
