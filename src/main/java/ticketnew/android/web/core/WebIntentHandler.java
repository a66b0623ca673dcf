package ticketnew.android.web.core;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ticketnew.android.web.api.H5Dispatcher;
import ticketnew.android.web.api.H5Intent;
import ticketnew.android.web.api.H5Target;
import ticketnew.android.web.api.ResultCallback2;
import ticketnew.android.web.task.TaskRunner;

/**
 * The bridge between a page's script and the container. The script calls
 * {@code H5Bridge.postMessage(JSON.stringify({action, param, callbackId}))}; the call becomes an
 * intent on the bus. Results and events reach the script as one call,
 * {@code onH5Message({callbackId, param, error})} or {@code onH5Message({action, param})}.
 */
public class WebIntentHandler implements H5Dispatcher {

    final TaskRunner intentHandler;
    private final H5Target page;
    private final WebView webView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    WebIntentHandler(H5Target page, WebView webView, TaskRunner intentHandler) {
        this.page = page;
        this.webView = webView;
        this.intentHandler = intentHandler;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        JSONObject json = JSON.parseObject(message);
        H5Message intent = new H5Message(json.getString("action"));
        intent.setParams(json.getJSONObject("param"));
        intent.setCallbackId(json.getString("callbackId"));
        intent.setTarget(page);
        handler.post(new IntentRunnable(this, intent));
    }

    @Override
    public void dispatchIntent(H5Intent intent) {
        JSONObject message = new JSONObject();
        message.put("callbackId", intent.getCallbackId());
        message.put("param", intent.getParams());
        if (intent.getError() != H5Intent.Error.NONE) {
            message.put("error", intent.getError().name());
        }
        call(message, null);
    }

    @Override
    public void postIntent(final H5Intent intent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dispatchIntent(intent);
            }
        });
    }

    @Override
    public void sendEvent(String action, JSONObject params, final ResultCallback2 callback) {
        JSONObject message = new JSONObject();
        message.put("action", action);
        message.put("param", params);
        call(message, callback == null ? null : new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.onResult(JSON.parseObject(value));
            }
        });
    }

    private void call(JSONObject message, ValueCallback<String> callback) {
        webView.evaluateJavascript("window.onH5Message && onH5Message(" + message.toJSONString() + ")", callback);
    }
}
