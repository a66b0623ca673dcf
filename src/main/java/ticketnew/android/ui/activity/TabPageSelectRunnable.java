/*
 * Runnable that tells the fragment now shown in TicketNewActivity's tab view that its page was
 * selected, and passes it the intent's extras. It does nothing if the tab view has not been built
 * yet or if the fragment does not implement PageSelectListener.
 */
package ticketnew.android.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import ticketnew.android.domain.PageSelectListener;

class TabPageSelectRunnable implements Runnable {
    final TicketNewActivity activity;
    final Intent intent;

    TabPageSelectRunnable(TicketNewActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (activity.fragmentTabView != null) {
            Fragment currentFragment = activity.fragmentTabView.getCurrentFragment();
            if (currentFragment instanceof PageSelectListener) {
                PageSelectListener pageSelectListener = (PageSelectListener) currentFragment;
                pageSelectListener.onPageSelect(intent.getExtras());

            }
        }
    }
}
