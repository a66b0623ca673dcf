/*
 * Fetches the partner configuration JSON off the main thread and maps it into a
 * PartnerConfigResponse. doInBackground calls getConfigResponse, which opens a connection to the
 * CDN URL, reads the whole body as text, parses it with org.json and fills the version, update and
 * timestamp fields. Any exception during the fetch or the parse is printed and turns the task
 * result into null. onPostExecute only logs, so this class hands the result on to nothing.
 */
package ticketnew.android.web.util;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import ticketnew.android.application.httpclient.urls.CsbConfig;
import ticketnew.android.biz.feedback.PartnerConfigResponse;
import ticketnew.android.utils.LogUtils;

public class JSONAsyncTask extends AsyncTask<Void, Void, PartnerConfigResponse> {
    private String TAG = JSONAsyncTask.class.getSimpleName();

    @Override
    protected void onPreExecute() {
        LogUtils.logDebug(TAG, "onPreExecute");
    }

    @Override
    protected PartnerConfigResponse doInBackground(Void... voids) {

        try {
            return getConfigResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected void onPostExecute(PartnerConfigResponse configResponse) {
        super.onPostExecute(configResponse);
        LogUtils.logDebug(TAG, "onPostExecute");


    }


    public PartnerConfigResponse getConfigResponse() throws Exception {
        // The endpoint is the CDN base, then the app id, then ".json", with both parts taken from
        // CsbConfig.
        String urlString = CsbConfig.cdnUrl() + CsbConfig.appId() + ".json"; // URL to call
        HttpURLConnection httpConnection;
        HttpsURLConnection httpsConnection;

        InputStream inputStream = null;
        BufferedReader reader = null;
        PartnerConfigResponse responseResult = new PartnerConfigResponse();

        try {
            // Every URL that starts with "http" takes this branch, including https ones; the cast
            // still holds because HttpsURLConnection extends HttpURLConnection.
            if (urlString.startsWith("http")) {
                httpConnection = (HttpURLConnection) (new URL(urlString)).openConnection();
                httpConnection.setUseCaches(false);
                inputStream = new BufferedInputStream(httpConnection.getInputStream());
            } else {
                httpsConnection = (HttpsURLConnection) (new URL(urlString)).openConnection();
                httpsConnection.setUseCaches(false);
                inputStream = new BufferedInputStream(httpsConnection.getInputStream());
            }
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            StringBuilder result = new StringBuilder();
            // readLine drops the line breaks, which does not matter for JSON because they are only
            // whitespace between tokens.
            while ((line = reader.readLine()) != null) {
                // Append server response in string
                result.append(line);
            }
            LogUtils.logDebug(TAG, result.toString());
            JSONObject jsonObject = new JSONObject(result.toString());
            // The getString, getBoolean, getInt and getJSONObject calls throw JSONException when a
            // key is missing or cannot be converted, so a file without version, forceUpdate,
            // android.versionCode, android.updateMessage, h5UpdatedTime or dataUpdatedTime fails
            // the whole call; only offerUrl is optional.
            responseResult.appVersion = jsonObject.getString("version");
            responseResult.isForceUpdate = jsonObject.getBoolean("forceUpdate");
            responseResult.appVersionCode = jsonObject.getJSONObject("android").getInt("versionCode");
            responseResult.updateMessage = jsonObject.getJSONObject("android").getString("updateMessage");
            responseResult.h5UpdatedTime = jsonObject.getString("h5UpdatedTime");
            responseResult.dataUpdatedTime = jsonObject.getString("dataUpdatedTime");
            if (jsonObject.has("offerUrl")) {
                responseResult.offerUrl = jsonObject.getString("offerUrl");
            }
            return responseResult;
        } finally {

            // Runs on both success and failure; closing the reader also closes the stream it
            // wraps.
            if (reader != null) {
                reader.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        }

    }


}
