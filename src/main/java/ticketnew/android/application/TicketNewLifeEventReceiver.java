/*
 * Reacts to the app's local foreground and background broadcasts, which
 * TicketNewApplication.initFinish registers it for. The shared static flag SplashActivity.isSplash
 * gates the work. The first foreground event after a background event sets the flag and starts an
 * asynchronous partner-config fetch whose result refreshes the web cache. Later foreground events
 * do nothing until a background event clears the flag, and other actions such as APP_START are
 * ignored.
 */
package ticketnew.android.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ticketnew.android.biz.feedback.PartnerConfigResponse;
import ticketnew.android.ui.activity.SplashActivity;
import ticketnew.android.utils.CrashReporter;
import ticketnew.android.utils.LogUtils;
import ticketnew.android.web.util.JSONAsyncTask;
import ticketnew.android.web.util.WebCacheUtils;

public class TicketNewLifeEventReceiver extends BroadcastReceiver {
    private String TAG = TicketNewLifeEventReceiver.class.getSimpleName();

    private PartnerConfigResponse configResponse = new PartnerConfigResponse();

    public TicketNewLifeEventReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.ticketnew.APP_FOREGROUND".equals(action)) {
            LogUtils.logError(TAG, "APP_FOREGROUND");
            // The flag is set before the fetch starts, so a repeated foreground broadcast cannot
            // start a second fetch.
            if (!SplashActivity.isSplash) {
                SplashActivity.isSplash = true;
                onRemoteConfig();
            }
        } else if ("com.ticketnew.APP_BACKGROUND".equals(action)) {
            SplashActivity.isSplash = false;
        }
    }

    private void onRemoteConfig() {
        // The config is read off the main thread, and the web cache refreshed once it arrives.
        JSONAsyncTask jsonTask = new JSONAsyncTask() {
            @Override
            protected void onPostExecute(PartnerConfigResponse response) {
                // Runs on the main thread. A null response makes the field read throw, and the
                // catch reports that instead of letting it crash; configResponse keeps whatever
                // arrived last, null included.
                super.onPostExecute(response);
                try {
                    configResponse = response;
                    WebCacheUtils.refreshCache(configResponse.h5UpdatedTime);
                } catch (Exception e) {
                    CrashReporter.logException(e);
                    e.printStackTrace();
                }
            }
        };
        // By default AsyncTask runs tasks one at a time on a shared background executor.
        jsonTask.execute(new Void[0]);
    }
}
