/*
 * A node in a parent-child tree of targets that handles intents, owns a plugin manager and
 * storage, and sends intents by action name with JSON params.
 */
package ticketnew.android.web.api;

import com.alibaba.fastjson.JSONObject;

public interface H5Target extends HasStorage, IntentHandler {

    PluginManager getPluginManager();

    void sendIntent(String action, JSONObject params);

    void setParent(H5Target parent);

    H5Target getParent();

    boolean addChild(H5Target child);

    boolean removeChild(H5Target child);
}
