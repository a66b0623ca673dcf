/*
 * Reports the WebView's navigation to the owning activity's page as intents that carry the url:
 * load start, load finish, main-frame errors, and every link the WebView would otherwise follow
 * itself. A page start also records its url in the shared WebState, so other code can read what is
 * loading.
 */
package ticketnew.android.web.ui;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;

import ticketnew.android.web.web.WebState;

/**
 * Turns the WebView's loading into page intents; every link the page follows goes through
 * "h5PageShouldLoadUrl".
 */
class H5WebViewClient extends WebViewClient {
    final H5Activity activity;

    H5WebViewClient(H5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        send("h5PageShouldLoadUrl", url);
        // Returning true stops the WebView from loading the url itself; whether the url loads is
        // left to whatever handles the intent.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        WebState.currentUrl = url;
        send("h5PageStarted", url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        send("h5PageFinished", url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors from subresources such as images or scripts are dropped; only a failed main
        // document is reported.
        if (request.isForMainFrame()) {
            send("h5PageError", request.getUrl().toString());
        }
    }

    private void send(String action, String url) {
        JSONObject params = new JSONObject();
        params.put("url", url);
        activity.h5Page.sendIntent(action, params);
    }
}
