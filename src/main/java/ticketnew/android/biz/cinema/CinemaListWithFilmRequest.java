/*
 * Parameters for the movieCinema call, version 1.0.0, sent as GET without login, with paging by
 * pageIndex and pageSize.
 */
package ticketnew.android.biz.cinema;

import ticketnew.android.hermes.domain.RealRequest;

public class CinemaListWithFilmRequest extends RealRequest {
    public int regionId;
    public int movieId;
    /**
     * showDate, latitude and longitude are boxed so they can be null. The ids and paging fields
     * are primitives and always carry a number, 0 by default.
     */
    public Long showDate;
    public Double latitude;
    public Double longitude;
    public String amenity;
    public String experience;
    public String language;
    public String filterTime;
    public String version;
    public String sortRule;
    public int pageSize;
    public int pageIndex;
    public String sessionId;

    @Override
    public String getAPI() {
        return "ticketnew.partner.app.cinema.movieCinema";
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
