/*
 * Closes BindActivity on any click of the attached view, with no save or prompt.
 */
package ticketnew.android.user.ui;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final BindActivity activity;

    FinishOnClickListener(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
