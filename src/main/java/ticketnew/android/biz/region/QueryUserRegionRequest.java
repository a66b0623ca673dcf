/*
 * Location lookup request, a GET needing no login, that sends the given latitude and longitude so
 * the matching city is returned.
 */
package ticketnew.android.biz.region;

import ticketnew.android.hermes.domain.RealRequest;

public class QueryUserRegionRequest extends RealRequest {
    public double latitude;
    public double longitude;

    @Override
    public String getAPI() {
        return "ticketnew.partner.app.location.locationCity";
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
