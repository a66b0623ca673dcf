/*
 * Asks the system ConnectivityManager through AppInfo's application whether any network, or Wi-Fi
 * in particular, is connected.
 */
package ticketnew.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ticketnew.android.infrastructure.app.AppInfo;

public class NetworkUtils {
    private static final String tag = "n";

    public static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) AppInfo.getInstance().getApplication()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        // May return null when no network is active. Both checks below treat null as not
        // connected.
        return connectivityManager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo networkInfo = getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo networkInfo = getActiveNetworkInfo();
        // True only for a connected network whose type is Wi-Fi, so mobile data gives false.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() ==
                ConnectivityManager.TYPE_WIFI;
    }
}
