/*
 * Runnable that reads the "url" query parameter of a URI and, if it is non-empty, decodes it,
 * records its UTM parameters and starts an ACTION_VIEW activity on it from the given activity.
 * When the parameter is absent or empty, nothing is started.
 */
package ticketnew.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import ticketnew.android.business.navigation.UriHelper;
import ticketnew.android.utils.LogUtils;

class ActionViewOpenRunnable implements Runnable {
    final ActionViewWakerActivity activity;
    final Uri uri;

    ActionViewOpenRunnable(ActionViewWakerActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        Intent newIntent = new Intent();
        newIntent.setAction(Intent.ACTION_VIEW);
        Bundle extras = UriHelper.queryToBundle(uri);
        String nativeUrl = extras.getString("url");
        if (!TextUtils.isEmpty(nativeUrl)) {

            // The value is decoded with Uri.decode before parsing, so a percent-encoded nested
            // link becomes a usable URI.
            Uri nativeUri = Uri.parse(Uri.decode(nativeUrl));
            LogUtils.logInfo("Alex - postDelayed: ", "ACTION_TAB_OPEN_NATIVE_URL");
            UriHelper.recordUtmParams(nativeUri);
            newIntent.setData(nativeUri);
            activity.startActivity(newIntent);

        }

    }
}
