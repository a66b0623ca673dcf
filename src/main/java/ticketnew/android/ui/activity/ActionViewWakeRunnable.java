/*
 * Runnable that records the UTM parameters of its URI and then passes the whole URI, as a string,
 * to Navigator.navigate with the given activity as the context. The URI is used as it is, with no
 * checks.
 */
package ticketnew.android.ui.activity;

import android.net.Uri;

import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.business.navigation.UriHelper;
import ticketnew.android.utils.LogUtils;

class ActionViewWakeRunnable implements Runnable {
    final ActionViewWakerActivity activity;
    final Uri uri;

    ActionViewWakeRunnable(ActionViewWakerActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        LogUtils.logInfo("Alex - postDelayed: ", "ActionViewWakerActivity");
        UriHelper.recordUtmParams(uri);
        Navigator.navigate(activity, uri.toString());
    }
}
