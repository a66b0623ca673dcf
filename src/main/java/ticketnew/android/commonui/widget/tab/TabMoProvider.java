/*
 * Keeps the ordered tab list and maps between tab positions and tabAction keys. getTabList returns
 * the list itself, so a caller that adds tabs changes it directly.
 */
package ticketnew.android.commonui.widget.tab;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ticketnew.android.utils.EmptyUtils;

/**
 * 自定义tab mo
 *
 */

public class TabMoProvider {

    public interface TabMoChangedListener {
        void onTabMosChange();
    }

    protected TabMoChangedListener listener;

    protected ArrayList<TabMo> tabList = new ArrayList<TabMo>();

    public void setListener(TabMoChangedListener listener) {
        this.listener = listener;
    }

    public List<TabMo> getTabList() {
        return tabList;
    }

    /**
     * Returns the first index whose action matches ignoring case, or def if the list or the action
     * is empty or nothing matches.
     */
    public int getTabIndex(String tagAction, int def) {
        if (EmptyUtils.isEmpty(tabList) || TextUtils.isEmpty(tagAction)) {
            return def;
        }
        for (int i = 0; i < tabList.size(); i++) {
            if (tagAction.equalsIgnoreCase(tabList.get(i).tabAction)) {
                return i;
            }
        }
        return def;
    }

    public String getTabAction(int position) {
        if (position < 0 || position >= tabList.size()) {
            return null;
        }
        return tabList.get(position).tabAction;
    }

}
