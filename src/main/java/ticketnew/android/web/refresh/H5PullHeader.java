package ticketnew.android.web.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ticketnew.android.ui.R;

/**
 * The header that shows above a page while it is pulled down, telling what releasing does.
 */
public class H5PullHeader extends TextView {

    public H5PullHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showOver() {
        setText(R.string.h5_pull_over);
    }

    public void showOpen() {
        setText(R.string.h5_pull_open);
    }

    public void showLoading() {
        setText(R.string.h5_pull_loading);
    }

    public void showFinish() {
        setText(R.string.h5_pull_finish);
    }
}
