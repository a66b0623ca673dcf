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
        // Any editor action, whatever its actionId, triggers login. Returning false keeps the
        // default handling as well.
        fragment.onLoginClicked();
        return false;
    }
}
