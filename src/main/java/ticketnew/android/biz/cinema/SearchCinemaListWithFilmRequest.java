/*
 * Parameters for the searchMovieCinema call, version 1.0.0, sent as GET without login. It adds a
 * keyword and drops the filter and paging fields of the movieCinema request.
 */
package ticketnew.android.biz.cinema;

import ticketnew.android.hermes.domain.RealRequest;

public class SearchCinemaListWithFilmRequest extends RealRequest {
    public int regionId;
    public int movieId;
    public String keyword;
    public Long showDate;
    /**
     * Primitive doubles, so coordinates are always sent as numbers, 0.0 included, never null.
     */
    public double latitude;
    public double longitude;
    public String version;
    public String sortRule;
    public String language;
    public String sessionId;

    @Override
    public String getAPI() {
        return "ticketnew.partner.app.cinema.searchMovieCinema";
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
