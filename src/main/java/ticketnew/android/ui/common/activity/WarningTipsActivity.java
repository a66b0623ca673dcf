/*
 * A notice screen built on BaseCoordinatorActivity: it supplies the activity_warning_tips layout
 * and sets up the title bar with a back button and a title.
 */
package ticketnew.android.ui.common.activity;

import android.view.View;

import ticketnew.android.commonui.component.activity.BaseCoordinatorActivity;
import ticketnew.android.ui.R;

public class WarningTipsActivity extends BaseCoordinatorActivity {

    @Override
    protected void initContentView(View view) {
        // The left button shows the back icon text and closes the screen through
        // BackClickListener.
        titlebar.setLeftButtonText(R.string.iconf_back);
        titlebar.setLeftButtonListener(new BackClickListener(this));
        titlebar.setTitle(R.string.profile_title_help);
        titlebar.setTitle("Notice");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warning_tips;
    }

    @Override
    public void onEventListener(String s, View view) {

    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }
}
