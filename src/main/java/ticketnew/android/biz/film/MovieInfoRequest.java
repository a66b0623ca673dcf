/*
 * Parameters for the movie detail GET call. queryMovieInfo sets region and movie id, and sets
 * sessionId only when a non-empty session exists, so it can stay null.
 */
package ticketnew.android.biz.film;

import ticketnew.android.hermes.domain.RealRequest;

public class MovieInfoRequest extends RealRequest {
    public String movieId;
    public String regionId;
    public String sessionId;

    @Override
    public String getAPI() {
        return "ticketnew.partner.app.movie.detail";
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
