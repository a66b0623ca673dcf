/*
 * Shared contract for plugins, plugin managers and targets: test an intent, handle it with a
 * boolean result, and release resources.
 */
package ticketnew.android.web.api;

public interface IntentHandler {

    void release();

    boolean canHandle(H5Intent intent);

    boolean handleIntent(H5Intent intent);

}
