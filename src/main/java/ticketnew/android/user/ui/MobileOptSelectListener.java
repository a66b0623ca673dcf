/*
 * Stores the index of the tapped item from the mobile login fragment's choice dialog in selectPos
 * and logs it at debug level. QAccountChooseListener reads that value later.
 */
package ticketnew.android.user.ui;

import android.content.DialogInterface;

import ticketnew.android.utils.LogUtils;

class MobileOptSelectListener implements DialogInterface.OnClickListener {

    final MobileOptLoginFragment fragment;

    MobileOptSelectListener(MobileOptLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        LogUtils.logDebug("Nessa", "item clicked " + arg1);
        fragment.selectPos = arg1;
    }
}
