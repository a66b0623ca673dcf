/*
 * Runs sign-up for every editor action from the sign-up form, without checking actionId or the key
 * event. Returning false leaves the default handling in place.
 */
package ticketnew.android.user.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class SignUpEditorActionListener implements TextView.OnEditorActionListener {

    final SignUpActivity activity;

    SignUpEditorActionListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        activity.signUp();
        return false;
    }
}
