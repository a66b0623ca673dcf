/*
 * Parameters for the now-showing movie GET call. queryMoviesByCity sets only regionId, so the
 * language and experience filters are left null there.
 */
package ticketnew.android.biz.film;

import ticketnew.android.hermes.domain.RealRequest;

public class NowplayingListRequest extends RealRequest {

    public String regionId;

    public String language;             // 电影语言

    public String experience;          // 电影体验

    @Override
    public String getAPI() {
        return "ticketnew.partner.app.movie.nowShowing";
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
