/*
 * Dialog click handler for the mobile login fragment. Its onClick takes no action of its own.
 */
package ticketnew.android.user.ui;

import android.content.DialogInterface;

class MobileOptDismissListener implements DialogInterface.OnClickListener {

    final MobileOptLoginFragment fragment;

    MobileOptDismissListener(MobileOptLoginFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
