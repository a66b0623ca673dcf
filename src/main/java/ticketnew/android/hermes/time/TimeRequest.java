/*
 * Describes the server-time call for the request layer: an unauthenticated GET to a fixed API name
 * at version 1.0.0, which TimeSyncer sends to learn the server clock.
 */
package ticketnew.android.hermes.time;

import ticketnew.android.hermes.domain.RealRequest;

public class TimeRequest extends RealRequest {

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public String getAPI() {
        return "ticketnew.app.system.time";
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
