/*
 * Serves the "mtop" action for web pages. The intent's JSON parameters are parsed into MtopParams,
 * copied into a JSRequest, wrapped in a HermesRequest and sent through the plugin's single
 * HermesClient. Replies go back by merging JSON into the same intent: a "ret" error when parsing
 * fails, a "data" object on success, or an "error" object with code and message on failure.
 */
package ticketnew.android.web.plugin.mtop;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;

import ticketnew.android.hermes.core.HermesClient;
import ticketnew.android.hermes.domain.HermesRequest;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.hermes.domain.OnHermesResponseListener;
import ticketnew.android.hermes.time.TimeSyncer;
import ticketnew.android.utils.LogUtils;
import ticketnew.android.web.api.ActionRegistry;
import ticketnew.android.web.api.H5Intent;
import ticketnew.android.web.api.H5Plugin;

public class RequestPlugin implements H5Plugin {
    private static final String TAG = "b";
    private HermesClient hermes = new HermesClient();

    @Override
    public void registerActions(ActionRegistry registry) {
        registry.addAction("mtop");
    }

    @Override
    public boolean canHandle(H5Intent intent) {
        return false;
    }

    @Override
    public boolean handleIntent(H5Intent intent) {
        // Only the "mtop" action is consumed; any other action returns false and is reported as
        // unhandled.
        if ("mtop".equals(intent.getAction())) {
            handleRequest(intent);
            return true;
        }
        return false;
    }

    private void handleRequest(final H5Intent intent) {
        if (intent == null) {
            return;
        }
        JSONObject param = intent.getParams();
        if (param == null) {
            return;
        }
        MtopParams mtopParams = parseParams(param);
        JSRequest jsRequest = buildRequest(mtopParams);
        // A null request means parseParams threw. The page then gets ret HY_PARAM_ERR and nothing
        // is sent.
        if (jsRequest == null) {
            JsonResult result = new JsonResult();
            result.put("ret", "HY_PARAM_ERR");
            intent.mergeParams(result.getResult());
            return;
        }
        HermesRequest request = new HermesRequest();
        // The request type is the JSRequest hash, so calls with the same name, version and data
        // share a type.
        request.requestType = jsRequest.hashCode();
        request.realRequest = jsRequest;
        request.responseClz = Object.class;
        request.listener = new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse response) {
                JSONObject data = new JSONObject();
                data.put("data", response.response);
                intent.mergeParams(data);
            }

            @Override
            public void onFail(int code, String msg) {
                JSONObject error = new JSONObject();
                // The numeric code is sent as a string, so 404 becomes "404".
                error.put("code", code + "");
                error.put("msg", msg);

                JSONObject data = new JSONObject();
                data.put("error", error);

                intent.mergeParams(data);
            }
        };
        // Time sync is retried before each send.
        TimeSyncer.retrySync();
        hermes.send(request);
    }

    private JSRequest buildRequest(MtopParams mtopParams) {
        if (mtopParams == null) {
            return null;
        }
        JSRequest jsRequest = new JSRequest();
        jsRequest.name = mtopParams.apiName;
        jsRequest.version = mtopParams.apiVersion;
        jsRequest.login = mtopParams.loginRequired;
        jsRequest.post = mtopParams.postRequest;
        // The parameters are serialized to a JSON string, which also feeds JSRequest.hashCode.
        jsRequest.JsBridgeRequestData = JSONObject.toJSONString(mtopParams.getParams());
        return jsRequest;
    }

    private MtopParams parseParams(JSONObject data) {
        try {
            MtopParams params = new MtopParams();
            params.apiName = data.getString("name");
            params.apiVersion = data.getString("version");
            // A missing version defaults to "*".
            params.apiVersion = params.apiVersion != null ? params.apiVersion : "*";
            String post = data.getString("post");
            // Any non-empty value other than "NO", in any letter case, turns the flag on. "yes" or
            // "1" gives true, while "no" or an absent key gives false.
            params.postRequest = !TextUtils.isEmpty(post) && !"NO".equalsIgnoreCase(post);
            String login = data.getString("login");
            params.loginRequired = !TextUtils.isEmpty(login) && !"NO".equalsIgnoreCase(login);
            JSONObject api_para = data.getJSONObject("data");
            if (api_para != null) {
                Set<String> keys = api_para.keySet();
                for (String key : keys) {
                    // Each data value is stored in its string form, so nested objects become JSON
                    // text.
                    params.putParam(key, api_para.getString(key));
                }
            }
            return params;
        } catch (Exception e) {
            LogUtils.logError(TAG, "parseParams error, param=" + data);
            return null;
        }

    }

    @Override
    public void release() {

    }
}
