/*
 * Intent handler that holds plugins, accepts new ones through addPlugin and reports whether an
 * action name is covered.
 */
package ticketnew.android.web.api;

public interface PluginManager extends IntentHandler {

    boolean canHandleAction(String action);

    boolean addPlugin(H5Plugin plugin);
}
