/*
 * Listens for the pop-up banner's dismissal and then sends the local "tooltipvisible" broadcast
 * through the application-wide LocalBroadcastManager. It is the same broadcast that popBanner
 * sends at once when there is no banner, so both paths end alike.
 */
package ticketnew.android.ui.film.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.ui.film.dialog.BannerDialog;

class BannerCloseListener implements BannerDialog.BannerDismissListener {
    private final NowplayingFilmlistFragment fragment;

    BannerCloseListener(final NowplayingFilmlistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBannerDismissed(final BannerDialog banner) {
        // show the tooltip once the banner is closed
        LocalBroadcastManager.getInstance(AppInfo.getInstance().getApplication()).sendBroadcast(new Intent("tooltipvisible"));
    }
}
