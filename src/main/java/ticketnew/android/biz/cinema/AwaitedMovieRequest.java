/*
 * Parameters for the mostAwaited movie call, version 1.0.0, sent as GET without login, keyed only
 * by regionId as a String.
 */
package ticketnew.android.biz.cinema;

import ticketnew.android.hermes.domain.RealRequest;

public class AwaitedMovieRequest extends RealRequest {

    public String regionId;

    @Override
    public String getAPI() {
        return "ticketnew.partner.app.movie.mostAwaited";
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
