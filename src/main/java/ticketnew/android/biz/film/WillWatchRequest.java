/*
 * Parameters for the will-watch GET call: movie, region, session and the watch flag from
 * willWatch. It is the only request here whose needLogin returns true, and its API name lacks the
 * partner segment.
 */
package ticketnew.android.biz.film;

import ticketnew.android.hermes.domain.RealRequest;

public class WillWatchRequest extends RealRequest {
    public boolean watch;
    public String sessionId;
    public String movieId;
    public String regionId;

    @Override
    public String getAPI() {
        return "ticketnew.app.movie.willWatch";
    }

    @Override
    public boolean needLogin() {
        return true;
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
