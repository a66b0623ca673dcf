/*
 * Dialog button handler that finishes ChangeAddressActivity for any button index, without setting
 * a result here.
 */
package ticketnew.android.ui.profile;

import android.content.DialogInterface;

class ChangeAddressCancelListener implements DialogInterface.OnClickListener {

    final ChangeAddressActivity activity;

    ChangeAddressCancelListener(ChangeAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
