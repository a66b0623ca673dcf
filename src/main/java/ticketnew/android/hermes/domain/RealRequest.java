/*
 * Abstract API request that names its endpoint, version and HTTP method and states whether login
 * is required; HermesAsyncTask consults needLogin before sending.
 */
package ticketnew.android.hermes.domain;

import java.io.Serializable;

public abstract class RealRequest implements Serializable {
    public abstract String getAPI();
    public abstract String getApiVersion();
    public abstract boolean isGet();
    public abstract boolean needLogin();
    //for JSBridge
    public String JsBridgeRequestData;
    /**
     * Subclasses opt in as JSBridge requests by overriding this; the base always returns false.
     */
    public boolean isJSBridgeRequest(){
        return false;
    }
}
