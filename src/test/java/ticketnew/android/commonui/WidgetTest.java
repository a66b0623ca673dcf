/*
 * Covers the composite widgets that live in list rows and on the host screen. BannerItem's
 * auto-paging BannerView maps a large pager position back to its real index. FilterItem's
 * FilterView opens popup lists whose picks feed its filter params. FragmentTabView and
 * TabButtonContainer swap fragments on tab clicks. Each test starts from a fresh ListHost. Rows
 * are added to its adapter and laid out, popups are read from the shadow application, and timers
 * are run by idling the main looper.
 */
package ticketnew.android.commonui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.commonui.widget.banner.BannerItem;
import ticketnew.android.commonui.widget.banner.BannerView;
import ticketnew.android.commonui.widget.filter.FilterItem;
import ticketnew.android.commonui.widget.filter.FilterView;
import ticketnew.android.commonui.widget.tab.FragmentTabView;
import ticketnew.android.commonui.widget.tab.TabButtonContainer;
import ticketnew.android.commonui.widget.tab.TabMo;
import ticketnew.android.commonui.widget.tab.TabViewAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetTest {

    /**
     * Rebuilt before every test.
     */
    private CommonUiTestSupport.ListHost host;

    @Before
    public void setUp() throws Exception {
        host = new CommonUiTestSupport.ListHost();
    }

    @Test
    public void bannerRowPagesOnByItselfAndReportsTheRealIndexOfAClick() {
        List<BannerView.BannerInfo> banners = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            BannerView.BannerInfo info = new BannerView.BannerInfo();
            info.url = "http://localhost/banner" + i + ".png";
            banners.add(info);
        }
        final List<String> events = new ArrayList<>();
        host.adapter.addItem(new BannerItem(banners, new RecyclerExtDataItem.OnItemEventListener() {
            @Override
            public boolean onEvent(int eventId, Object data, Object extra) {
                events.add(eventId + ":" + extra);
                return true;
            }
        }));
        host.layout();
        BannerView banner = ((BannerItem.ViewHolder) host.recyclerView.getChildViewHolder(host.recyclerView.getChildAt(0))).banner;
        assertEquals(90, banner.viewPager.getCurrentItem());
        assertEquals(3, banner.indicator.getPageCount());
        assertEquals(0, banner.indicator.getCurrentDot());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(91, banner.viewPager.getCurrentItem());
        assertEquals(1, banner.indicator.getCurrentDot());

        // One more second plus computeScroll lets the paging scroll finish, so the visible page's
        // left edge equals the pager's scrollX.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        banner.viewPager.computeScroll();
        for (int i = 0; i < banner.viewPager.getChildCount(); i++) {
            View page = banner.viewPager.getChildAt(i);
            if (page.getLeft() == banner.viewPager.getScrollX()) {
                page.performClick();
            }
        }
        assertEquals("[-1024:1]", events.toString());
    }

    @Test
    public void filterRowReportsTheSelectionAndMarksOnlyTheChosenValue() {
        final List<String> selected = new ArrayList<>();
        final FilterItem item = new FilterItem(new FilterItem.DataHolder(Arrays.asList("Language", "Format"),
                Arrays.asList(Arrays.asList("All", "English", "Hindi (3)"), Arrays.asList("All", "3D", "IMAX 3D"))));
        item.setOnEventListener(new FilterView.onFilterViewEventListener() {
            @Override
            public void onFilterItemSelect(String value) {
                selected.add(value);
            }

            @Override
            public void onFilterViewShow(View v, String key) {
                ((FilterItem.ViewHolder) item.getViewHolder()).filterView.filterViewShowCallback(v, key);
            }
        });
        host.adapter.addItem(item);
        host.layout();
        FilterView filterView = ((FilterItem.ViewHolder) item.getViewHolder()).filterView;
        assertTrue(filterView.isOrigin());

        pickOption(filterView.getChildAt(0), "Hindi (3)");
        pickOption(filterView.getChildAt(2), "3D");
        Map<String, String> expected = new HashMap<>();
        expected.put("Language", "Hindi");
        expected.put("Format", "3D");
        assertEquals(expected, filterView.getFilterParams());
        assertEquals("[Hindi, 3D]", selected.toString());
        assertFalse(filterView.isOrigin());

        ListView rows = openList(filterView.getChildAt(2));
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.selected).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.selected).getVisibility());

        filterView.reset();
        assertTrue(filterView.isOrigin());
    }

    /**
     * Clicks the key, runs 100 ms of main-looper time, and takes the newest popup from the shadow
     * application. It then lays out the list at 480 px wide and at most 800 px tall, so its rows
     * exist as children before they are read or clicked.
     */
    private ListView openList(View key) {
        key.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        PopupWindow popup = shadowOf(host.activity.getApplication()).getLatestPopupWindow();
        ListView rows = popup.getContentView().findViewById(R.id.filter_List);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 480, rows.getMeasuredHeight());
        return rows;
    }

    /**
     * Clicks every row whose content text equals the option exactly; if none matches, nothing is
     * clicked and no selection is reported.
     */
    private void pickOption(View key, String option) {
        ListView rows = openList(key);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView content = rows.getChildAt(i).findViewById(R.id.content);
            if (option.equals(content.getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void tabBarSwitchesFragmentsAndTintsTheSelectedIcon() {
        FragmentTabView pages = new FragmentTabView(host.activity);
        pages.setId(View.generateViewId());
        host.activity.container.addView(pages);
        TabButtonContainer tabBar = new TabButtonContainer(host.activity);
        host.activity.container.addView(tabBar);
        List<TabMo> tabs = new ArrayList<>();
        tabs.add(new TabMo(host.activity, "films", "Films", android.R.drawable.star_off, android.R.drawable.star_on, null, Fragment.class, null, Color.RED));
        tabs.add(new TabMo(host.activity, "me", "Me", android.R.drawable.star_off, android.R.drawable.star_on, null, Fragment.class, null, Color.RED));
        Bitmap source = android.graphics.BitmapFactory.decodeResource(host.activity.getResources(), android.R.drawable.star_on);
        // The selected tab bitmap must keep the width of the star_on resource it was built from.
        assertEquals(source.getWidth(), tabs.get(0).tabBitmapSelected.getWidth());

        // A final alias so the anonymous listener can reach the tab view.
        final FragmentTabView target = pages;
        pages.setAdapter(new TabViewAdapter(host.activity.getSupportFragmentManager(), tabs));
        final List<String> clicks = new ArrayList<>();
        tabBar.init(tabs, new TabButtonContainer.TabButtonClickListener() {
            @Override
            public void onTabClick(int index, TabMo tabMo) {
                clicks.add(tabMo.tabAction);
                target.setCurrentItem(index);
            }

            @Override
            public void onTabDoubleClick(int index, TabMo tabMo) {
                clicks.add("again " + tabMo.tabAction);
            }
        });
        tabBar.selectTab(0);
        Fragment first = pages.getCurrentFragment();
        tabBar.getChildAt(1).findViewById(R.id.tab_real).performClick();
        // Runs posted main-thread work so the page switch from the first click is applied before
        // the next clicks.
        shadowOf(Looper.getMainLooper()).idle();
        tabBar.getChildAt(1).findViewById(R.id.tab_real).performClick();
        tabBar.getChildAt(1).findViewById(R.id.tab_real).performClick();

        assertEquals("[films, me, again me]", clicks.toString());
        assertEquals(1, tabBar.getCurrentTab());
        assertTrue(first.isHidden());
        assertTrue(pages.getCurrentFragment().isAdded());
        assertFalse(pages.getCurrentFragment().isHidden());
        TextView name = tabBar.getChildAt(1).findViewById(R.id.tab_name);
        assertEquals("Me", name.getText().toString());
        assertEquals(host.activity.getResources().getColor(R.color.common_color2), name.getCurrentTextColor());
    }
}
