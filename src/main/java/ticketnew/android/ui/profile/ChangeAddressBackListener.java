/*
 * Sends a view click to the held address activity's onBackPressed, so the click and the back key
 * take one path.
 */
package ticketnew.android.ui.profile;

import android.view.View;

class ChangeAddressBackListener implements View.OnClickListener {

    final ChangeAddressActivity activity;

    ChangeAddressBackListener(ChangeAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
