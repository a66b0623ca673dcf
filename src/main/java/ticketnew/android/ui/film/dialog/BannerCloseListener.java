/*
 * Click handler for the banner's close button that only dismisses the owning dialog.
 */
package ticketnew.android.ui.film.dialog;

import android.view.View;

class BannerCloseListener implements View.OnClickListener {
    final BannerDialog bannerDialog;

    BannerCloseListener(BannerDialog bannerDialog) {
        this.bannerDialog = bannerDialog;
    }

    @Override
    public void onClick(View v) {
        bannerDialog.dismiss();
    }
}
