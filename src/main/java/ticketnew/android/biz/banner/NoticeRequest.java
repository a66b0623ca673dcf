/*
 * Parameters for the system notice call, version 1.0.0, sent as GET without login; only regionId
 * is carried and no session is attached.
 */
package ticketnew.android.biz.banner;

import ticketnew.android.hermes.domain.RealRequest;

public class NoticeRequest extends RealRequest {

    public String regionId;

    @Override
    public String getAPI() {
        return "ticketnew.partner.app.system.notice";
    }

    @Override
    public String getApiVersion() {
        return "1.0.0";
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public boolean isGet() {
        return true;
    }


}
