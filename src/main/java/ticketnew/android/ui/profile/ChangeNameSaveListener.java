/*
 * Click handler that passes a tap to ChangeNameActivity.onSaveClicked and ignores which view was
 * clicked.
 */
package ticketnew.android.ui.profile;

import android.view.View;

class ChangeNameSaveListener implements View.OnClickListener {

    final ChangeNameActivity activity;

    ChangeNameSaveListener(ChangeNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSaveClicked();
    }
}
