/*
 * Forwards any click to the held activity's onBackPressed, letting a view act as the back key.
 */
package ticketnew.android.ui.common.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final WarningTipsActivity activity;

    BackClickListener(WarningTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }


}
