/*
 * Click listener that calls navigate on its AdsActivity, whichever view was clicked.
 */
package ticketnew.android.ui.activity;

import android.view.View;

class AdsClickListener implements View.OnClickListener {
    final AdsActivity activity;

    AdsClickListener(AdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.navigate();
    }
}
