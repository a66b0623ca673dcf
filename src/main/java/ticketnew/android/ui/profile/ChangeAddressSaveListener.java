/*
 * Forwards a view click to the held address activity's onSaveCliked method; the listener keeps no
 * state of its own.
 */
package ticketnew.android.ui.profile;

import android.view.View;

class ChangeAddressSaveListener implements View.OnClickListener {

    final ChangeAddressActivity activity;

    ChangeAddressSaveListener(ChangeAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onSaveCliked();
    }
}
