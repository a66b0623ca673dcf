/*
 * Receives the callbacks of the install tracker started by TicketNewApplication.initAppTracker and
 * turns the install result into the app's channel id. The start and result callbacks only log.
 * onInstall builds the id, hands it to AppInfo for the running process and also stores it in
 * private shared preferences so it can be read back later.
 */
package ticketnew.android.application;

import android.text.TextUtils;

import com.app.install.TrackerListener;

import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.utils.LogUtils;

class ChannelScanListener implements TrackerListener {

    final TicketNewApplication application;

    ChannelScanListener(TicketNewApplication application) {
        this.application = application;
    }

    @Override
    public void onStart() {
        LogUtils.logWarning(TicketNewApplication.TAG, "onScanStarted");
    }

    @Override
    public void onResult(int statusCode) {
        LogUtils.logWarning(TicketNewApplication.TAG, "onScanFinished " + statusCode);
    }

    @Override
    public void onInstall(String installId, String channel, String appId) {
        LogUtils.logWarning(TicketNewApplication.TAG, "onScanFinished s= " + String.format("%s%s%s", installId, channel, appId));
        // The id is the channel alone, or the channel and the app id joined by a dash: channel gp
        // with app id 12 gives gp-12, and an empty or null app id gives just gp.
        StringBuilder builder = new StringBuilder();
        builder.append(channel);
        if (!TextUtils.isEmpty(appId)) {
            builder.append("-").append(appId);
        }
        AppInfo.getInstance().setChannelId(builder.toString());

        android.content.SharedPreferences prefs = application.getSharedPreferences("AppHall.cache", android.content.Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, unlike apply.
        prefs.edit().putString("KEY_CHANNEL_ID", builder.toString()).commit();
    }
}
