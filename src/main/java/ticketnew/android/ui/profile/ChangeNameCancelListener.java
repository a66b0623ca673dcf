/*
 * Dialog button handler that finishes ChangeNameActivity for any button index, closing it without
 * setting a result here.
 */
package ticketnew.android.ui.profile;

import android.content.DialogInterface;

class ChangeNameCancelListener implements DialogInterface.OnClickListener {

    final ChangeNameActivity activity;

    ChangeNameCancelListener(ChangeNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
