/*
 * Tab button listener that moves the fragment tab view of TicketNewActivity to the clicked
 * position. A double click does nothing.
 */
package ticketnew.android.ui.activity;

import ticketnew.android.commonui.widget.tab.TabButtonContainer;
import ticketnew.android.commonui.widget.tab.TabMo;

class TabClickListener implements TabButtonContainer.TabButtonClickListener {
    final TicketNewActivity activity;

    TabClickListener(TicketNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClick(int position, TabMo tabMo) {
        activity.fragmentTabView.setCurrentItem(position);
    }

    @Override
    public void onTabDoubleClick(int position, TabMo tabMo) {
    }
}
