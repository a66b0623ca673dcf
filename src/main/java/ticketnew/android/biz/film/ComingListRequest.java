/*
 * Parameters for the coming-soon movie list GET call: region, session and paging.
 */
package ticketnew.android.biz.film;

import ticketnew.android.hermes.domain.RealRequest;

public class ComingListRequest extends RealRequest {

    public String regionId;

    public String sessionId;

    /**
     * queryComingMoviesByCity always asks for page 1 with pageSize Integer.MAX_VALUE, so the whole
     * list comes back as one page.
     */
    public int pageIndex;

    public int pageSize;

    @Override
    public String getAPI() {
        return "ticketnew.partner.app.movie.comingSoon";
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
