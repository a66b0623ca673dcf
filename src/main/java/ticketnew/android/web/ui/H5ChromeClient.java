/*
 * Forwards two WebView chrome callbacks to the owning activity. Each progress change becomes an
 * "h5PageProgress" intent on the activity's page, with the value under "progress". Each received
 * title is put in the navigation bar unless the start parameters turn that off.
 */
package ticketnew.android.web.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import ticketnew.android.web.util.BundleUtils;

/**
 * Reports load progress to the page and puts the page's title in the navigation bar.
 */
class H5ChromeClient extends WebChromeClient {
    final H5Activity activity;

    H5ChromeClient(H5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        JSONObject params = new JSONObject();
        params.put("progress", newProgress);
        activity.h5Page.sendIntent("h5PageProgress", params);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // readTitle defaults to true, so the title is shown when the start params lack the key or
        // hold a non-boolean there.
        if (BundleUtils.getBoolean(activity.startParams, "readTitle", true)) {
            activity.navBar.setTitle(title);
        }
    }
}
