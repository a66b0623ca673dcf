/*
 * Runs a HermesRequest synchronously over OkHttp against the external service and maps the JSON
 * reply into a HermesResponse. convertHermesRequest2Okhttp builds the request: it signs a string
 * made from the API path, a timestamp and the session token, adds app and device headers, and then
 * either fills a GET path and query from the request object's fields by reflection or posts the
 * object as JSON. doHttpRequest executes it and copies status, errorcode and error from the parsed
 * TicketNewResponse. cancel finds running calls by the HermesRequest attached as the OkHttp tag.
 */
package ticketnew.android.application.httpclient.india;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ticketnew.android.application.httpclient.RequestUtils;
import ticketnew.android.hermes.core.HermesLoginHandler;
import ticketnew.android.hermes.domain.HermesHttpClient;
import ticketnew.android.hermes.domain.HermesRequest;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.hermes.domain.RealRequest;
import ticketnew.android.hermes.domain.TicketNewResponse;
import ticketnew.android.hermes.gson.GsonProvider;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.utils.InstanceIdUtils;
import ticketnew.android.utils.LogUtils;

public class IndiaHermesHttpClient extends HermesHttpClient {
    private static final String TAG = "IndiaHermesHttpClient";
    /**
     * Timeouts in milliseconds: 30 s to connect and read, 10 s to write, applied to the client
     * built below.
     */
    static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 30_000;
    static final int DEFAULT_READ_TIMEOUT_MILLIS = 30_000;
    static final int DEFAULT_WRITE_TIMEOUT_MILLIS = 10_000;
    @Override
    public HermesResponse doHttpRequest(HermesRequest request) {
        HermesResponse response = new HermesResponse();
        Request okRequest = convertHermesRequest2Okhttp(request);
        // The reply is parsed with hermesRequest.responseClz, the class of the request this client
        // was built with, not the class of the argument.
        Response okResponse = null;
        try {
            okResponse = okHttpClient.newCall(okRequest).execute();
            // Any non-2xx status gives errCode 1 and the generic message. A 2xx reply with a null
            // responseClz leaves the response as newly created.
            if(null != okResponse && okResponse.isSuccessful()) {
                if (request.responseClz != null) {
                    // body().string() consumes the body, so it can be read only once.
                    String body = okResponse.body().string();
                    LogUtils.logError("Hermes", "response:" + okRequest.url() + "\n" + body);
                    TicketNewResponse ticketNewResponse = (TicketNewResponse) GsonProvider.getGson().fromJson(body, hermesRequest.responseClz);
                    response.response = ticketNewResponse;

                    // The status is compared case-insensitively, and the interceptor runs only on
                    // success.
                    if ("success".equalsIgnoreCase(ticketNewResponse.status)) {
                        response.errCode = 0;
                        response.errMsg = ticketNewResponse.error;
                        if (request.interceptor != null) {
                            request.interceptor.process(response);
                        }
                    } else {
                        // On a non-success status, the server's errorcode and error are passed
                        // through unchanged.
                        response.errCode = ticketNewResponse.errorcode;
                        response.errMsg = ticketNewResponse.error;
                    }
                }
            } else {
                response.errCode = 1;
                response.errMsg = "Oops, Something went wrong";
            }
        } catch (Exception e) {
            // Network, parse and cast failures are only logged; the caller gets whatever fields
            // were set before the failure.
            LogUtils.logError(TAG, e.toString());
        }
        return response;
    }
    @Override
    public boolean isSuccess(HermesResponse response) {
        // Success here depends only on the parsed status, not on errCode.
        if (response != null) {
            return (response.response != null
                    && "success".equalsIgnoreCase(((TicketNewResponse) response.response).status));
        }
        return false;
    }
    @Override
    public void cancel() {
        // Only calls already running are checked, and a call matches when its tag equals
        // hermesRequest.
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            final Request okhttpRequest = call.request();
            if(okhttpRequest.tag().equals(hermesRequest)) {
                call.cancel();
            }
        }
    }
    /**
     * The signature string for a GET request is the API path cut at its first placeholder and at
     * its query. A POST request uses the full path.
     */
    public static Request convertHermesRequest2Okhttp(HermesRequest request) {
        RealRequest realRequest = request.realRequest;
        StringBuilder sb = new StringBuilder();
        if(realRequest.isGet()) {
            String api = realRequest.getAPI() ;
            int placeholderStart = realRequest.getAPI().indexOf("{");
            if (placeholderStart > 0) {
                // The cut also drops the character before "{". For example, "movie/detail/{id}"
                // becomes "movie/detail". A path that starts with "{" is left whole, because the
                // index must be above 0.
                api = realRequest.getAPI().substring(0, placeholderStart - 1);
            }
            int queryStart = api.indexOf("?");
            // "a/b?x=1" contributes only "a/b".
            sb.append(queryStart > 0 ? api.substring(0, queryStart) : api);
        } else {
            sb.append(realRequest.getAPI());
        }
        // The signed string has the form path&&timestamp&token, for example
        // "movie/detail&&12345&abc". An empty token leaves the trailing "&".
        sb.append("&");
        sb.append("");
        sb.append("&");
        long timestamp = AppInfo.getInstance().getCurrentTime();

        sb.append(timestamp); // time for signture
        sb.append("&");
        String token = HermesLoginHandler.instance().getSession();
        if (!TextUtils.isEmpty(token)) {
            sb.append(token);
        }
        // The server receives the same timestamp and token in headers, so they must be the values
        // used in this digest.
        String signture = RequestUtils.digest(sb.toString());

        Request.Builder reqBuilder = new Request.Builder();
        // The session token is sent twice, under both the Session and token headers.
        reqBuilder
                .addHeader("ChannelId", AppInfo.getInstance().getChannelId())
                .addHeader("Session", token)
                .addHeader("timestamp", "" + timestamp)
                .addHeader("token", token)
                .addHeader("signature", signture)
                .addHeader("AppVersion", AppInfo.getInstance().getVersionCode() + "")
                .addHeader("DeviceId", InstanceIdUtils.getCachedInstanceId())
                .addHeader("OSVersion", String.valueOf(Build.VERSION.SDK_INT))
                .addHeader("DeviceType", "Android")
                .addHeader("Content-Type", "application/json; charset=utf-8");
        String apiUrl = ExternalServiceUrls.apiUrl(request.needHttps);
        // The {v} in the base URL is replaced with the request's API version, and the API path is
        // appended directly after it.
        String url = apiUrl.replace("{v}", "" + realRequest.getApiVersion());
        if (realRequest.isGet()) {
            Class cc = realRequest.getClass();
            String api = realRequest.getAPI();
            // Public fields, including inherited ones, and declared fields, including private
            // ones, are merged. The set drops fields that appear in both lists, and HashSet
            // iteration order decides the query parameter order.
            Set<Field> fieldSet = new HashSet<>();
            fieldSet.addAll(Arrays.asList(cc.getFields()));
            fieldSet.addAll(Arrays.asList(cc.getDeclaredFields()));
            StringBuilder extraBuilder = new StringBuilder();
            for (Field field : fieldSet) {
                try {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    // Needed to read private fields of the request object.
                    field.setAccessible(true);
                    Object object = field.get(realRequest);
                    String desc = object instanceof String ? (String) object :
                            GsonProvider.getGson().toJson(object);
                    // A {name} in the path takes the field's value. A null or empty value removes
                    // the placeholder, so "detail/{id}" with id 42 becomes "detail/42" and with no
                    // id becomes "detail/".
                    if (api.contains("{" + field.getName() + "}")) {
                        String temp = object == null ? null : String.valueOf(object);
                        if (TextUtils.isEmpty(temp)) {
                            api = api.replaceAll("\\{" + field.getName() + "\\}", "");
                        } else {
                            api = api.replace("{" + field.getName() + "}", temp);
                        }

                    } else if (!TextUtils.isEmpty(desc)) {
                        extraBuilder.append(field.getName()).append("=").append(GsonProvider.getGson().toJson(object).replaceAll("", "$1")).append("&");
                    }
                } catch (IllegalAccessException e) {
                    LogUtils.logError(TAG, e.toString());
                }
            }
            if (extraBuilder.length() > 0) {
                // Removes the trailing "&" before the query is attached.
                extraBuilder.deleteCharAt(extraBuilder.length() - 1);
                api += "?" + extraBuilder.toString();
            }
            Log.e("Request Url++++", url + api);
            reqBuilder.url(url + api);
            // The tag is what cancel later matches against.
            return reqBuilder.tag(request).build();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // Non-GET requests send the whole request object as JSON, and their URL uses the
        // unmodified API path.
        RequestBody body = RequestBody.create(mediaType, RequestUtils.toJsonString(realRequest));
        reqBuilder.url(url + realRequest.getAPI());
        return reqBuilder.post(body).tag(request).build();
    }
    /**
     * Each client instance builds its own OkHttpClient, keeping up to 10 idle connections for 10
     * minutes and resolving through AddressSorter.
     */
    private OkHttpClient okHttpClient = new OkHttpClient()
            .newBuilder()
            .connectTimeout(DEFAULT_CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .readTimeout(DEFAULT_READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_WRITE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .connectionPool(new ConnectionPool(10, 10, TimeUnit.MINUTES))
            .dns(new AddressSorter())
            .build();
    public IndiaHermesHttpClient(HermesRequest hermesRequest) {
        super(hermesRequest);
    }
}
