/*
 * Click handler that finishes HelpFeedbackActivity whenever the view it is attached to is tapped.
 */
package ticketnew.android.ui.profile;

import android.view.View;

class HelpFeedbackCloseListener implements View.OnClickListener {

    final HelpFeedbackActivity activity;

    HelpFeedbackCloseListener(HelpFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
