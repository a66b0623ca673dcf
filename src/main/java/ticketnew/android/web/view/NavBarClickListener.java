/*
 * Turns a tap on a nav bar control into an intent name sent to the bar's target, while the share
 * button calls the share handler directly. On the same tap, a pending-order flag seen on an
 * order-detail page restarts the TicketNewActivity task. Taps on the menu or share controls also
 * hide the menu layout.
 */
package ticketnew.android.web.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import ticketnew.android.application.httpclient.urls.CsbConfig;
import ticketnew.android.infrastructure.app.AppFlags;
import ticketnew.android.ui.activity.TicketNewActivity;
import ticketnew.android.web.web.WebState;

class NavBarClickListener implements View.OnClickListener {
    final H5NavigationBar navBar;

    NavBarClickListener(H5NavigationBar bar) {
        navBar = bar;
    }

    @Override
    public void onClick(View v) {
        // With no target nothing runs at all, including the share and restart paths.
        if (navBar.target == null) {
            return;
        }

        String event = null;
        if (v.equals(navBar.backButton)) {
            event = "h5ToolbarBack";
        } else if (v.equals(navBar.closeButton)) {
            event = "h5ToolbarClose";
        } else if (v.equals(navBar.menuIcon) || v.equals(navBar.menuText)) {
            event = "optionMenu";
        } else if (v.equals(navBar.subtitleText)) {
            event = "subtitleClick";
        } else if (v.equals(navBar.titleText)) {
            event = "titleClick";
        } else if (v.equals(navBar.shareButton)) {
            navBar.shareHandler.share(navBar.page, navBar.shareInfo);
        }
        // This check runs for a tap on any control, and the flag is cleared first so the restart
        // fires only once.
        if (CsbConfig.confirmPendingOrder && WebState.currentUrl.contains("order-detail.html")) {
            CsbConfig.confirmPendingOrder = false;
            Bundle mBundle = new Bundle();
            mBundle.putString("tab", AppFlags.codeTwo);
            Intent mMainIntent = new Intent(navBar.activity, TicketNewActivity.class);
            // makeRestartActivityTask clears the existing task and starts TicketNewActivity as its
            // new root, carrying "tab" set to AppFlags.codeTwo.
            mMainIntent = Intent.makeRestartActivityTask(mMainIntent.getComponent());
            mMainIntent.putExtras(mBundle);
            navBar.activity.startActivity(mMainIntent);
        }

        if (v.equals(navBar.menuIcon) || v.equals(navBar.menuText) || v.equals(navBar.shareButton)) {
            navBar.menuLayout.setVisibility(View.GONE);
        }
        // The share button and unmatched views leave event null, so they send no intent.
        if (!TextUtils.isEmpty(event)) {
            navBar.target.sendIntent(event, null);
        }
    }
}
