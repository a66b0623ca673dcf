/*
 * Parameters for the cinema detail call, version 1.0.0, sent as GET. needLogin is false, yet
 * queryCinemaDetail still fills a sessionId.
 */
package ticketnew.android.biz.cinema;

import ticketnew.android.hermes.domain.RealRequest;

public class CinemaDetailRequest extends RealRequest {
    public String sessionId;
    public String cinemaId;

    @Override
    public String getAPI() {
        return "ticketnew.partner.app.cinema.detail";
    }

    @Override
    public String getApiVersion() {
        return "1.0.0";
    }

    @Override
    public boolean isGet() {
        return true;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

}
