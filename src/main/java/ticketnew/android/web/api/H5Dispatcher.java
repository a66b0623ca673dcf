/*
 * Declares two ways to pass on an intent, dispatchIntent and postIntent, plus sendEvent, which
 * sends a named event with JSON params and can return a result through ResultCallback2;
 * UrlLoadPlugin passes a null callback.
 */
package ticketnew.android.web.api;

import com.alibaba.fastjson.JSONObject;

public interface H5Dispatcher {

    interface ActionFilter {
        boolean accept(String action);
    }

    void dispatchIntent(H5Intent intent);

    void postIntent(H5Intent intent);

    void sendEvent(String action, JSONObject params, ResultCallback2 callback);
}
