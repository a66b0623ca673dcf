/*
 * Title bar back button handler that makes H5Activity act as if the system back key were pressed.
 */
package ticketnew.android.ui.h5;

import android.view.View;

class H5BackClickListener implements View.OnClickListener {

    final H5Activity activity;
    H5BackClickListener(H5Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
