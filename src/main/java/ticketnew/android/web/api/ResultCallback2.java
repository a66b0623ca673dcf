/*
 * Receives the JSON result of an event sent through H5Dispatcher.sendEvent.
 */
package ticketnew.android.web.api;

import com.alibaba.fastjson.JSONObject;

public interface ResultCallback2 {

    void onResult(JSONObject data);
}
