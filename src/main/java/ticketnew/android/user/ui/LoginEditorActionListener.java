/*
 * Runs the fragment's login action for any editor action from the text field, whatever actionId or
 * event it gets.
 */
package ticketnew.android.user.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final MobileOptLoginFragment fragment;

    LoginEditorActionListener(MobileOptLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        fragment.onLoginClicked();
        // Returning false leaves the action unconsumed, so the system's default handling for it
        // still runs.
        return false;
    }
}
