/*
 * Builds an indeterminate ProgressBar in the constructor and sets it as the dialog's custom view,
 * so callers only switch its visibility.
 */
package ticketnew.android.commonui.widget.common;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Alert dialog that shows a spinning progress bar above its message.
 */
public class GenericProgressDialog extends AlertDialog {

    private final ProgressBar progressBar;

    public GenericProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        setView(progressBar);
    }

    public void setProgressVisiable(boolean visible) {
        // Uses GONE rather than INVISIBLE so the hidden bar takes no room.
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
