/*
 * Stand-in for the API gateway's client SDK (its obfuscated class com.alibaba.csb.sdk.a.a, not
 * served here), written from its callers in CsbHermesHttpClient. It gives the parameters a gateway
 * call carries: the request's own, plus the API name, its version, a timestamp and the access
 * key, and a signature made with the project's own RequestSigner when a secret is given. The
 * backend stand-in (stubs/server) routes on the "api" parameter.
 */
package com.alibaba.csb.sdk.a;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.spas.sdk.common.param.ParamPair;
import com.taobao.spas.sdk.common.sign.RequestSigner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class a {
    public static final String API = "api";
    public static final String VERSION = "version";
    public static final String TIMESTAMP = "timestamp";
    public static final String ACCESS_KEY = "accessKey";
    public static final String SIGNATURE = "signature";

    /** Checks the arguments of a call: the API name is required, the keys may be empty. */
    public static void a(String api, String accessKey, String secretKey) {
        if (TextUtils.isEmpty(api)) {
            throw new IllegalArgumentException("api name is empty");
        }
        if (accessKey == null || secretKey == null) {
            throw new IllegalArgumentException("access key and secret key must not be null");
        }
    }

    /** The query parameters of a URL, in a map the caller may add to. */
    public static Map<String, String> b(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }

    /** The parameters to send: the given ones, the gateway's, and a signature over all of them. */
    public static Map<String, String> a(Map<String, String> params, String api, String version,
                                        String accessKey, String secretKey) {
        Map<String, String> result = new LinkedHashMap<>(params);
        result.put(API, api);
        result.put(VERSION, version);
        result.put(TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        result.put(ACCESS_KEY, accessKey);
        if (!TextUtils.isEmpty(secretKey)) {
            List<ParamPair> pairs = new ArrayList<>();
            for (Map.Entry<String, String> entry : result.entrySet()) {
                if (entry.getValue() != null) {
                    pairs.add(new ParamPair(entry.getKey(), entry.getValue()));
                }
            }
            result.put(SIGNATURE, RequestSigner.signParams(pairs, secretKey));
        }
        return result;
    }

    /** The URL to send to: the given one without its query. */
    public static String a(String url) {
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }
}
