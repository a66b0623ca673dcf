/*
 * Parameters for the cinema favourite call, version 1.0.0; it is the only payload here sent as a
 * non-GET and the only one requiring login.
 */
package ticketnew.android.biz.cinema;

import ticketnew.android.hermes.domain.RealRequest;

public class CinemaFavoriteRequest extends RealRequest {
    public String sessionId;
    /**
     * A primitive long, so cinemaFavorite must parse the String id first.
     */
    public long cinemaId;
    public boolean favorite;

    @Override
    public String getAPI() {
        return "ticketnew.partner.app.account.cinemaFavorite";
    }

    @Override
    public String getApiVersion() {
        return "1.0.0";
    }

    @Override
    public boolean isGet() {
        return false;
    }

    @Override
    public boolean needLogin() {
        return true;
    }

}
