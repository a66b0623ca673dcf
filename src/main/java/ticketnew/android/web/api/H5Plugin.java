/*
 * An intent handler that also declares, through registerActions, which action names it serves.
 */
package ticketnew.android.web.api;

public interface H5Plugin extends IntentHandler {


    void registerActions(ActionRegistry actionRegistry);

}
