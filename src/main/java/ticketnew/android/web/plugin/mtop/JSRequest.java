/*
 * Carries a JavaScript-bridge API call as a RealRequest, exposing the API name, version, login
 * flag and request method.
 */
package ticketnew.android.web.plugin.mtop;

import ticketnew.android.hermes.domain.RealRequest;

public class JSRequest extends RealRequest {

    public String name;
    public String version;
    public boolean login;
    public boolean post;

    public String getAPI() {
        return name;
    }

    public boolean isGet() {
        return !post;
    }

    public String getApiVersion() {
        return version;
    }

    public boolean needLogin() {
        return login;
    }

    /**
     * Concatenates name, version and the serialized parameters, so identical calls hash alike; a
     * null part contributes the text "null".
     */
    public int hashCode() {
        return (name + version + JsBridgeRequestData).hashCode();
    }


    public boolean isJSBridgeRequest() {
        return true;
    }
}
