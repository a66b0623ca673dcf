/*
 * A target for one loaded page, giving its context, URL, title, window, dispatcher and launch
 * bundle; UrlLoadPlugin casts intent targets to it.
 */
package ticketnew.android.web.api;

import android.os.Bundle;

public interface H5Page extends H5Target {

    interface BackHandler {
        boolean canGoBack();
    }

    H5Context getContext();

    String getUrl();

    String getTitle();

    H5Window getWindow();

    H5Dispatcher getDispatcher();

    Bundle getBundle();
}
