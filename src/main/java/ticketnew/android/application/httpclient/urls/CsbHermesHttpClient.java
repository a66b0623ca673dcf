/*
 * Sends a HermesRequest through the API gateway. The request's fields and the app, session and
 * device parameters are serialized into one JSON "request" parameter, passed through the
 * com.alibaba.csb.sdk.a.a helpers with the configured key pair, and sent as a GET query or a POST
 * form. The reply is parsed as a CsbResponseWrapper typed with the request's response class, and
 * the body's data, resultCode and resultMessage are copied into the HermesResponse. doHttpRequest
 * retries once after error 10001 by turning the token into a session, or after 30014 by logging in
 * when the request allows login UI. Request bodies are gzip-compressed by GzipInterceptor.
 */
package ticketnew.android.application.httpclient.urls;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ticketnew.android.application.httpclient.RequestUtils;
import ticketnew.android.application.httpclient.india.AddressSorter;
import ticketnew.android.hermes.core.HermesLoginHandler;
import ticketnew.android.hermes.domain.CsbResponse;
import ticketnew.android.hermes.domain.CsbResponseWrapper;
import ticketnew.android.hermes.domain.HermesHttpClient;
import ticketnew.android.hermes.domain.HermesRequest;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.hermes.domain.RealRequest;
import ticketnew.android.hermes.gson.GsonProvider;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.utils.LogUtils;

public class CsbHermesHttpClient extends HermesHttpClient {
    /**
     * Same millisecond timeouts as the India client: 30 s to connect and read, 10 s to write.
     */
    static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 30_000;
    static final int DEFAULT_READ_TIMEOUT_MILLIS = 30_000;
    static final int DEFAULT_WRITE_TIMEOUT_MILLIS = 10_000;
    @Override
    public HermesResponse doHttpRequest(HermesRequest request) {
        HermesResponse response = realRequest(request);
        // Only one retry is made. If the second attempt fails again, its result is returned as is.
        if(10001 == response.errCode) {
            token2Session(request);
            // 再重发一次
            response = realRequest(request);
        } else if(30014 == response.errCode && request.needLoginUi) {
            // Runs synchronously on the calling thread before the retry, so this path blocks until
            // login returns.
            HermesLoginHandler.instance().loginAndWait();
            // 再重发一次
            response = realRequest(request);
        }
        return response;
    }

    private HermesResponse realRequest(HermesRequest request) {
        HermesResponse response = new HermesResponse();
        RealRequest realRequest = request.realRequest;
        // The common parameters below overwrite any request field with the same key.
        Map<String, String> map = RequestUtils.toRequestParams(request.realRequest);

        map.put("appPlatform", "PANDROID");
        map.put("appChannel", AppInfo.getInstance().getChannelId());
        map.put("appVersion", AppInfo.getInstance().getVersionName());
        map.put("appEnv", CsbConfig.environment());
        map.put("appId", CsbConfig.appId());

        String session = HermesLoginHandler.instance().getSession();
        // sessionId is sent only when a session exists.
        if (!TextUtils.isEmpty(session)) {
            map.put("sessionId", session);
        }
        // appDevice is the Firebase instance id, and it is left out when that id is empty.
        if (!TextUtils.isEmpty(FirebaseInstanceId.getInstance().getId())) {
            map.put("appDevice", FirebaseInstanceId.getInstance().getId());
        }
        try {
            // The API name is URI-encoded before both the comparison and its use in the URL. A
            // dotted name such as the one below is unchanged, because "." is not escaped.
            String api = Uri.encode(realRequest.getAPI());
            if(api.equals("ticketnew.app.trade.confirmPendingOrder")) {
                // This static flag stays true for the rest of the process.
                CsbConfig.confirmPendingOrder = true;
            }

            String baseUrl = CsbConfig.apiBaseUrl();
            com.alibaba.csb.sdk.a.a.a(api, appKey, secretKey);
            Map<String,String> params = com.alibaba.csb.sdk.a.a.b(baseUrl);

            // All request parameters travel as one JSON string under the key "request". For
            // example, {"appPlatform":"PANDROID",...}.
            params.put("request", GsonProvider.getGson().toJson(map));
            params = com.alibaba.csb.sdk.a.a.a(params, api,
                    String.valueOf(realRequest.getApiVersion()),
                    appKey, secretKey);

            String actualSendUrl = com.alibaba.csb.sdk.a.a.a(baseUrl + "" + api);

            StringBuffer postParams = new StringBuffer();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if(postParams.length() > 0) {
                    postParams.append("&");
                }
                // Null-valued entries add no key=value pair. Non-null values are Uri-encoded for
                // the query string.
                if(param.getValue() != null){
                    postParams.append(param.getKey())
                            .append("=")
                            .append(Uri.encode(param.getValue()));
                }
            }

            Request okRequest = null;

            // GET requests carry the pairs in the URL. POST requests send the same pairs as a
            // form, which FormBody encodes itself, so raw values are added there.
            if (realRequest.isGet()){
                actualSendUrl += "?" + postParams.toString();
                okRequest = new Request.Builder().url(actualSendUrl).build();
            }else{
                FormBody.Builder formbuilder = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if(param.getValue() != null){
                        formbuilder.add(param.getKey(),param.getValue());
                    }
                }
                // Logs only the parameter names, not their values.
                LogUtils.logError("PostValue", params.keySet().toString());
                okRequest = new Request.Builder().url(actualSendUrl).post(formbuilder.build()).build();
            }
            if(okRequest != null) {
                Response okResponse = okHttpClient.newCall(okRequest).execute();
                if(null != okResponse) {
                    if(okResponse.isSuccessful()) {
                        // A non-2xx status or a null responseClz returns the response as newly
                        // created.
                        if (request.responseClz != null) {
                            String body = okResponse.body().string();
                            LogUtils.logError("Hermes", "response:" + okRequest.url() + "\n" + body);
                            // The wrapper's type argument is built at runtime, so Gson fills data
                            // with hermesRequest.responseClz. For example, a MovieList class
                            // yields CsbResponseWrapper<MovieList>.
                            CsbResponseWrapper<Serializable> csbResponseWrapper = GsonProvider.getGson()
                                    .fromJson(body, getType(CsbResponseWrapper.class, hermesRequest.responseClz));
                            CsbResponse csbResponse = csbResponseWrapper.body;
                            // When data is present, the interceptor runs even if resultCode is
                            // non-zero.
                            if (null != csbResponse && csbResponse.data != null) {
                                response.response = csbResponseWrapper.body.data;
                                response.errCode = csbResponse.resultCode;
                                response.errMsg = csbResponse.resultMessage;
                                if (request.interceptor != null) {
                                    request.interceptor.process(response);
                                }
                            } else {
                                response.response = null;
                                // A reply with no body gives errCode 1. A body without data keeps
                                // the server's code and message.
                                if (csbResponse == null) {
                                    response.errCode = 1;
                                    response.errMsg = "Oops, Something went wrong";
                                } else {
                                    response.errCode = csbResponse.resultCode;
                                    response.errMsg = csbResponse.resultMessage;
                                }
                            }
                        }
                    }
                }
            }else{
                response.errCode = 1;
                response.errMsg = "Oops, Something went wrong";
            }
        } catch (Exception e) {
            // Every exception becomes errCode 1, so a network or parse failure never triggers the
            // 10001 or 30014 retry.
            response.errCode = 1;
            response.errMsg = "Oops, Something went wrong";
        }

        return response;
    }

    private void token2Session(HermesRequest request) {
        // Uses the request passed in, which is the one being retried.
        HermesLoginHandler.instance().token2Session(request);
    }

    @Override
    public boolean isSuccess(HermesResponse response) {
        // Success needs both parsed data and errCode 0.
        if (response != null) {
            return (response.response != null
                    && response.errCode == 0);
        }
        return false;
    }

    @Override
    public void cancel() {
    }
    /**
     * Gzip-compresses each outgoing request body. GET requests have no body and pass through
     * unchanged.
     */
    static class GzipInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // A body that already has Content-Encoding is left alone to avoid compressing it
            // twice.
            if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
                return chain.proceed(originalRequest);
            }

            // Keeps the original method and swaps in a wrapping body that compresses while it
            // writes.
            Request compressedRequest = originalRequest.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(originalRequest.method(), gzipBody(originalRequest.body()))
                    .build();
            return chain.proceed(compressedRequest);
        }

        private RequestBody gzipBody(final RequestBody body) {
            return new GzipRequestBody(this,body);
        }
    }
    /**
     * Each instance builds its own client, keeping up to 20 idle connections for 10 minutes, with
     * gzip on bodies and IPv4-first DNS.
     */
    private OkHttpClient okHttpClient = new OkHttpClient()
            .newBuilder()
            .connectTimeout(DEFAULT_CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .readTimeout(DEFAULT_READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_WRITE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .connectionPool(new ConnectionPool(20, 10, TimeUnit.MINUTES))
            .addInterceptor(new GzipInterceptor())
            .dns(new AddressSorter())
            .build();
    /**
     * Builds the runtime generic type passed to Gson, for example CsbResponseWrapper<T> from a
     * Class and its argument.
     */
    @NonNull
    private static ParameterizedType getType(
            @NonNull final Class rawType,
            @Nullable final Type... typeArguments) {
        return new ParameterizedTypeImpl(rawType, typeArguments);
    }
    /**
     * Evaluated once when the class initializes.
     */
    private static final String appKey = CsbConfig.appKey();
    private static final String secretKey = CsbConfig.secretKey();
    public CsbHermesHttpClient(HermesRequest hermesRequest) {
        super(hermesRequest);
    }
}
