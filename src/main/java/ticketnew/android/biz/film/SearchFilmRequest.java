/*
 * Parameters for the movie search GET call within a region; queryMoviesByKeyword copies the city
 * id and keyword into them unchanged, and no login is needed.
 */
package ticketnew.android.biz.film;

import ticketnew.android.hermes.domain.RealRequest;

public class SearchFilmRequest extends RealRequest {

    public String regionId;

    public String keyword;

    @Override
    public String getAPI() {
        return "ticketnew.partner.app.movie.search";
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
