/*
 * Finishes the report screen when the quit confirmation's OK is pressed, dropping the typed
 * description.
 */
package ticketnew.android.ui.profile;

import android.content.DialogInterface;

class ReportQuitListener implements DialogInterface.OnClickListener {

    final ReportActivity activity;

    ReportQuitListener(ReportActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
