/*
 * Click handler for the sign-up screen's close control that only finishes the activity.
 */
package ticketnew.android.user.ui;

import android.view.View;

class SignUpCloseListener implements View.OnClickListener {

    final SignUpActivity activity;

    SignUpCloseListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
