/*
 * Stores the index of the tapped item from the verify screen's choice dialog in selectPos and logs
 * it at debug level. EmailRegisterDialogListener later reads that position.
 */
package ticketnew.android.user.ui;

import android.content.DialogInterface;

import ticketnew.android.utils.LogUtils;

class VerifySelectListener implements DialogInterface.OnClickListener {

    final VerifyActivity activity;

    VerifySelectListener(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        LogUtils.logDebug("Nessa", "item clicked " + arg1);
        activity.selectPos = arg1;
    }
}
