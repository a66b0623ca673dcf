/*
 * Supplies tab pages by creating each TabMo's Fragment class through reflection and attaching its
 * bundle as arguments.
 */
package ticketnew.android.commonui.widget.tab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

import ticketnew.android.utils.LogUtils;

public class TabViewAdapter extends FragmentTabView.FragmentStateTabViewAdapter {

	private List<TabMo> tabMos;

	public TabViewAdapter(FragmentManager fragmentManager, List<TabMo> tabMos) {
		super(fragmentManager);
		this.tabMos = tabMos;
	}

	@Override
	public Fragment getItem(int position) {
		try {
			// newInstance needs an accessible no-argument constructor; any failure is logged and
			// null is returned.
			Fragment f = tabMos.get(position).clz.newInstance();
			if (tabMos.get(position).bundle != null) {
				f.setArguments(tabMos.get(position).bundle);
			}
			return f;
		} catch (Exception e) {
			LogUtils.logException(TAG, e);
		}

		return null;
	}

	@Override
	public int getCount() {
		return tabMos == null ? 0 : tabMos.size();
	}

}
