package ticketnew.android.user.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class NormalLoginEditorActionListener implements TextView.OnEditorActionListener {

    final NormalLoginFragment fragment;

    NormalLoginEditorActionListener(NormalLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Any editor action, whatever its actionId, triggers login; for key events only the key
        // down does. Returning false keeps the default handling as well.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        fragment.onLoginClicked();
        return false;
    }
}
