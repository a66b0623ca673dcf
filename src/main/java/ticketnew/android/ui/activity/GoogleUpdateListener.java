package ticketnew.android.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import ticketnew.android.utils.LogUtils;

/**
 * Both buttons of the Play services dialog on the splash: "update" opens the store page of Play
 * services; either way the start goes on with the region list.
 */
class GoogleUpdateListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    GoogleUpdateListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.google.android.gms")));
            } catch (Exception e) {
                LogUtils.logError("GoogleUpdateListener", e.toString());
            }
        }
        activity.initRegionList();
    }
}
