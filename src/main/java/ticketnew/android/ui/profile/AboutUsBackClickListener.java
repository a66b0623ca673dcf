/*
 * Forwards a view click to the held activity's onBackPressed, so the click follows the same path
 * as the system back key.
 */
package ticketnew.android.ui.profile;

import android.view.View;

class AboutUsBackClickListener implements View.OnClickListener {

    final AboutUsActivity activity;

    AboutUsBackClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
