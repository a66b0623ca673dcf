/*
 * Click handler for the banner image. It first dismisses the owning dialog, then navigates to the
 * dialog's clickUrl using the dialog's context.
 */
package ticketnew.android.ui.film.dialog;

import android.view.View;

import ticketnew.android.business.navigation.Navigator;

class BannerClickListener implements View.OnClickListener {
    final BannerDialog bannerDialog;

    BannerClickListener(BannerDialog bannerDialog) {
        this.bannerDialog = bannerDialog;
    }

    @Override
    public void onClick(View v) {
        bannerDialog.dismiss();
        Navigator.navigate(bannerDialog.context,bannerDialog.clickUrl);
    }
}
