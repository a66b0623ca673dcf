/*
 * Lays out one equal-width, 48dp-high tab button per TabMo and tracks the selected index. Taps and
 * selectTab both go through handleTabClick, which switches the selection and reports onTabClick.
 * For the tab already selected, it counts the tap toward a double tap instead. As a TabMoProvider
 * listener, it redraws the buttons when the TabMo data changes.
 */
package ticketnew.android.commonui.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import ticketnew.android.utils.DisplayUtils;
import ticketnew.android.utils.EmptyUtils;

/**
 * Tab容器
 *
 */
public class TabButtonContainer extends LinearLayout implements TabMoProvider.TabMoChangedListener {
    public interface TabButtonClickListener {
        void onTabClick(int index, TabMo tabMo);

        //双击Tab
        void onTabDoubleClick(int index, TabMo tabMo);
    }

    /**
     * Stays at -1 until the first selection, so the first tap on any tab is treated as a switch.
     */
    private int currentTab = -1;

    private TabButtonClickListener clickListener;

    private boolean initialized = false;

    private List<TabMo> tabMos;

    /**
     * Is false while a first repeat tap waits for a second one.
     */
    boolean clickEnabled = true;

    public TabButtonContainer(Context context) {
        super(context);
    }

    public TabButtonContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabButtonContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * updateTabStates casts each child to TabButton, so an override must still return a TabButton.
     */
    protected View getTabView(int index) {
        final int position = index;
        final TabMo tabMo = tabMos.get(position);
        TabButton tabButton = new TabButton(getContext());
        tabButton.setup(tabMo);
        tabButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                handleTabClick(position, tabMo);
            }
        });
        return tabButton;
    }

    public void init(List<TabMo> tabMos, TabButtonClickListener listener) {
        // Runs only once; later calls are ignored even when they pass new data.
        if (initialized) {
            return;
        }
        removeAllViews();
        clickListener = listener;
        this.tabMos = tabMos;
        int height = (int) DisplayUtils.dpToPx(48);

        for (int i = 0; i < this.tabMos.size(); i++) {
            View tabButton = getTabView(i);
            LayoutParams lp = new LayoutParams(0, height, 1);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            addView(tabButton, lp);
        }
        initialized = true;
    }

    public void selectTab(int index) {
        if (!EmptyUtils.isEmpty(tabMos)) {
            // Counts as a tap, so selecting the tab that is already current goes down the
            // repeat-tap path; index must be within tabMos.
            handleTabClick(index, tabMos.get(index));
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void updateTabStates() {
        for (int i = 0; i < tabMos.size(); i++) {
            TabMo tabMo = tabMos.get(i);
            ((TabButton) getChildAt(i)).update(tabMo, i == currentTab);
        }
    }

    @Override
    public void onTabMosChange() {
        updateTabStates();
    }

    final void handleTabClick(int index, TabMo tabMo) {
        if (currentTab != index) {
            currentTab = index;
            updateTabStates();
            if (clickListener != null) {
                clickListener.onTabClick(index, tabMo);
            }
        } else {
            handleTabTap(index, tabMo);
        }
    }

    /**
     * 重复点击的Tab
     */
    private void handleTabTap(int index, TabMo tabMo) {
        // Two repeat taps within 1000 ms make a double tap. The first clears clickEnabled and
        // schedules it to turn back on; if the second arrives while it is still false,
        // onTabDoubleClick fires. E.g. taps on the selected tab at 0 ms and 600 ms fire it, but
        // taps at 0 ms and 1200 ms don't.
        if (clickEnabled) {
            clickEnabled = false;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickEnabled = true;
                }
            }, 1000);
        } else {
            notifyDoubleClick(index, tabMo);
            clickEnabled = true;
        }

    }

    /**
     * 通知重复点击Listener
     */
    private void notifyDoubleClick(int index, TabMo tabMo) {
        if (clickListener != null) {
            clickListener.onTabDoubleClick(index, tabMo);
        }
    }

}
