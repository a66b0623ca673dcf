/*
 * Parameters for the city cinema list call, version 1.0.0, sent as GET without login.
 */
package ticketnew.android.biz.cinema;

import ticketnew.android.hermes.domain.RealRequest;

public class CinemaListRequest extends RealRequest {

    public String regionId;
    public String sessionId;
    /**
     * Boxed Doubles so queryCinemaListByCity can pass null when no positive coordinate is given.
     */
    public Double latitude;
    public Double longitude;

    @Override
    public String getAPI() {
        return "ticketnew.partner.app.cinema.list";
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
