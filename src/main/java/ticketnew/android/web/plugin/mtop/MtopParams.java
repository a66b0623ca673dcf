/*
 * Holds the API call fields parsed from a bridge message, plus a string map of request parameters
 * that putParam fills.
 */
package ticketnew.android.web.plugin.mtop;

import java.util.HashMap;
import java.util.Map;

class MtopParams {

    public String apiName;
    public String apiVersion;
    public boolean loginRequired;
    public boolean postRequest;
    private Map<String, String> params = new HashMap<>();

    public Map<String, String> getParams() {
        return params;
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }
}
