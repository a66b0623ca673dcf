/*
 * Turns taps on the toolbar's menu icon or text, subtitle and title into intent names sent to the
 * toolbar's target. Any other view sends nothing.
 */
package ticketnew.android.web.view;

import android.text.TextUtils;
import android.view.View;

class ToolBarClickListener implements View.OnClickListener {
    final H5ToolBar toolBar;

    ToolBarClickListener(H5ToolBar bar) {
        toolBar = bar;
    }

    @Override
    public void onClick(View v) {
        String event = null;
        if(v.equals(toolBar.menuIcon) || v.equals(toolBar.menuText)) {
            event = "optionMenu";
            // The menu layout may be null, so it is hidden only when it exists and is visible.
            if(toolBar.menuLayout != null && toolBar.menuLayout.getVisibility() == View.VISIBLE) {
                toolBar.menuLayout.setVisibility(View.GONE);
            }
        } else if(v.equals(toolBar.subtitleText)) {
            event = "subtitleClick";
        } else if(v.equals(toolBar.titleText)) {
            event = "titleClick";
        }

        if(!TextUtils.isEmpty(event)) {
            toolBar.target.sendIntent(event, null);
        }
    }
}
