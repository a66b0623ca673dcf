/*
 * Request for the full city list, a GET that needs no login and carries no parameters.
 * RegionService.queryRegions reads its reply as a RegionsResponse.
 */
package ticketnew.android.biz.region;

import ticketnew.android.hermes.domain.RealRequest;

/**
 * get all regions request
 */
public class RegionsRequest extends RealRequest {
    @Override
    public String getAPI() {
        return "ticketnew.partner.app.location.allCities";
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
