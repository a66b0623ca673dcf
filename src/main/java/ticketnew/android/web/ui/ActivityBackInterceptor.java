/*
 * Back handler for an H5 page: canGoBack always returns true, and it holds the owning H5Activity.
 */
package ticketnew.android.web.ui;

import ticketnew.android.web.api.H5Page;

class ActivityBackInterceptor implements H5Page.BackHandler {
    final H5Activity activity;

    ActivityBackInterceptor(H5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canGoBack() {
        return true;
    }
}
