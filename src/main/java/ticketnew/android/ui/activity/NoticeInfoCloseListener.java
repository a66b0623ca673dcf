/*
 * Click listener that finishes its NoticeInfoActivity, whichever view was clicked.
 */
package ticketnew.android.ui.activity;

import android.view.View;

class NoticeInfoCloseListener implements View.OnClickListener {
    final NoticeInfoActivity activity;

    NoticeInfoCloseListener(NoticeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
