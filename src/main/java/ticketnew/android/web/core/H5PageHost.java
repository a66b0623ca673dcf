package ticketnew.android.web.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import ticketnew.android.web.api.H5Context;
import ticketnew.android.web.api.H5Dispatcher;
import ticketnew.android.web.api.H5Intent;
import ticketnew.android.web.api.H5Page;
import ticketnew.android.web.api.H5Window;
import ticketnew.android.web.env.H5Environment;
import ticketnew.android.web.util.BundleUtils;

/**
 * A page: a WebView with its bridge, its launch bundle and its plugins. It loads, reloads, goes
 * back and closes on the page events its plugins send.
 */
public class H5PageHost extends AbstractH5Target implements H5Page {

    private final H5Context context;
    private final Bundle bundle;
    private final WebView webView;
    private final WebIntentHandler bridge;
    private BackHandler backHandler;

    public H5PageHost(H5Context context, Bundle bundle, WebView webView) {
        this.context = context;
        this.bundle = bundle;
        this.webView = webView;
        this.bridge = new WebIntentHandler(this, webView, H5Environment.getMessageBus());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(bridge, "H5Bridge");
    }

    public void setBackHandler(BackHandler backHandler) {
        this.backHandler = backHandler;
    }

    public View getContentView() {
        return webView;
    }

    /**
     * Handles an event addressed to this page; one that no native handler takes goes to the
     * page's script.
     */
    public void sendEvent(String action, JSONObject params) {
        H5Message message = new H5Message(action);
        message.setParams(params);
        message.setTarget(this);
        if (!handleIntent(message)) {
            bridge.sendEvent(action, params, null);
        }
    }

    @Override
    public boolean handleIntent(H5Intent intent) {
        if (super.handleIntent(intent)) {
            return true;
        }
        String action = intent.getAction();
        if ("h5PageDoLoadUrl".equals(action)) {
            webView.loadUrl(intent.getParams().getString("url"));
        } else if ("h5PageReload".equals(action)) {
            webView.reload();
        } else if ("h5PageBack".equals(action) && webView.canGoBack()) {
            webView.goBack();
        } else if ("h5PageBack".equals(action) && (backHandler == null || backHandler.canGoBack())
                || "h5PageClose".equals(action)) {
            ((Activity) context.getContext()).finish();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void release() {
        setParent(null);
        super.release();
        webView.destroy();
    }

    @Override
    public H5Context getContext() {
        return context;
    }

    @Override
    public String getUrl() {
        String url = webView.getUrl();
        return url != null ? url : BundleUtils.getString(bundle, "url");
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }

    @Override
    public H5Window getWindow() {
        return (H5Window) getParent();
    }

    @Override
    public H5Dispatcher getDispatcher() {
        return bridge;
    }

    @Override
    public Bundle getBundle() {
        return bundle;
    }
}
