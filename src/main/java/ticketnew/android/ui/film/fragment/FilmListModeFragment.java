/*
 * Hosts two child list fragments in a ViewPager linked to a TabLayout: now playing on tab 0 and
 * coming soon on tab 1. Above them is a title bar with the user's city and a search button.
 * initContentView sets up the pager and creates both children; getItem hands out those instances
 * with the region in their arguments, and instantiateItem points the fields at the fragments the
 * pager really uses. Page enter and leave signals go to the child on the selected tab. Local
 * broadcasts refresh the city label and show an offers tooltip, and onPageSelect lets navigation
 * choose a sub-tab.
 */
package ticketnew.android.ui.film.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ticketnew.android.biz.region.RegionService;
import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.commonui.component.fragment.BaseCoordinatorFragment;
import ticketnew.android.commonui.widget.common.IconfontTextView;
import ticketnew.android.commonui.widget.common.SafeViewPager;
import ticketnew.android.commonui.widget.tooltip.TNTooltip;
import ticketnew.android.domain.PageSelectListener;
import ticketnew.android.model.region.RegionMo;
import ticketnew.android.ui.R;
import ticketnew.android.utils.PrefsCache;
import ticketnew.android.utils.TextFormatUtils;

public class FilmListModeFragment extends BaseCoordinatorFragment implements PageSelectListener {
    private static final String TAG = "FilmListModeFragment";
    /**
     * Created in initContentView and later replaced by instantiateItem with the pager's own
     * instances; pageEnter and pageLeave call them directly.
     */
    ComingFilmlistFragment comingFilmlistFragment;
    NowplayingFilmlistFragment nowplayingFilmlistFragment;
    /**
     * Current user region, read in initRegion and on every city change; getItem and displayTooltip
     * depend on it.
     */
    RegionMo region;
    String regionId;
    private ModePagerAdapter viewPagerAdapter;
    private SafeViewPager viewPager;
    private IconfontTextView btnOffersIcon;
    private LinearLayout offersLayout;
    private TNTooltip tooltip;
    String offerListUrl;
    private TabLayout tabLayout;

    /**
     * Only relabels the title bar; ComingFilmlistFragment registers for the same broadcast to
     * reload its own list.
     */
    private BroadcastReceiver cityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            region = RegionService.getInstance().getUserRegion();
            FilmListModeFragment.this.setCity(region.name, R.string.iconf_down_fill_arrow_u);
        }
    };

    /**
     * The offers tooltip waits for this broadcast, sent when the pop-up banner closes or when
     * there is none.
     */
    private BroadcastReceiver tooltipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            displayTooltip();
        }
    };

    private View.OnClickListener searchListener = new SearchClickListener(this);

    private View.OnClickListener offerListener = new OffersClickListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_film_list_mode;
    }

    @Override
    protected int getToolbarScrollFlags() {
        // The toolbar scrolls off with the content and comes back on any upward scroll.
        return AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing or hiding this fragment is forwarded as page enter or leave to the active child.
        if (!hidden) {
            pageEnter();
        } else {
            pageLeave();
        }
    }

    @Override
    public void pageEnter() {
        // Tab 0 is now playing. The inactive child gets pageLeave before the active child gets
        // pageEnter, so only one child is ever entered.
        if (tabLayout.getSelectedTabPosition() == 0) {
            comingFilmlistFragment.pageLeave();
            nowplayingFilmlistFragment.pageEnter();
        } else {
            nowplayingFilmlistFragment.pageLeave();
            comingFilmlistFragment.pageEnter();
        }
    }

    @Override
    public void pageLeave() {
        // Only the active child is told to leave. A selected position other than 0 or 1, such as
        // -1 with no tab selected, notifies neither child.
        if (tabLayout.getSelectedTabPosition() == 0) {
            nowplayingFilmlistFragment.pageLeave();
        } else if (tabLayout.getSelectedTabPosition() == 1) {
            comingFilmlistFragment.pageLeave();
        }
    }

    ViewPager.OnPageChangeListener selectedListener = new TabPageChangeListener(this);

    public class ModePagerAdapter extends FragmentStatePagerAdapter {

        public ModePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a fresh bundle with the current region and sets it on the existing
            // child instance before returning it.
            Bundle bundle = new Bundle();
            bundle.putSerializable("region", region);

            if (position == 0) {
                nowplayingFilmlistFragment.setArguments(bundle);
                return nowplayingFilmlistFragment;
            } else {
                comingFilmlistFragment.setArguments(bundle);
                return comingFilmlistFragment;
            }
        }

        /**
         * Keeps the fields pointing at the fragments the pager actually shows, including ones it
         * restored from saved state without calling getItem.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                nowplayingFilmlistFragment = (NowplayingFilmlistFragment) item;
            } else {
                comingFilmlistFragment = (ComingFilmlistFragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0)
                return getBaseActivity().getString(R.string.now_showing);
            else
                return getBaseActivity().getString(R.string.coming_soon);
        }

        @Override
        public int getCount() {
            // Fixed at two pages; onPageSelect uses this count as the upper bound for a valid
            // sub-tab index.
            return 2;
        }
    }


    @Override
    protected void initContentView(View rootView) {
        // Title bar shows the app name, with search on the right and the city selector on the
        // left, which initRegion sets up.
        titlebar.setTitle(R.string.app_name);
        titlebar.getLeftButton().cleanTypeface();
        titlebar.setRightButtonText(R.string.iconf_search);
        titlebar.setRightButtonListener(searchListener);

        this.initRegion();
        this.showState("CoreState");

        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (SafeViewPager) rootView.findViewById(R.id.viewpager);
        btnOffersIcon = (IconfontTextView) rootView.findViewById(R.id.btn_offers_right_icon);
        btnOffersIcon.setText(getString(R.string.iconf_offer_right_arrow));
        offersLayout = (LinearLayout) rootView.findViewById(R.id.offers_layout);
        viewPager.setLocked(true);
        viewPagerAdapter = new ModePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The pager starts on now playing.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(selectedListener);
        offersLayout.setOnClickListener(offerListener);
        tooltip = new TNTooltip(getActivity());

        nowplayingFilmlistFragment = new NowplayingFilmlistFragment();
        comingFilmlistFragment = new ComingFilmlistFragment();

        //监听城市切换
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(cityChangeReceiver, new IntentFilter("cityChanged"));
        // The tooltip receiver is kept until onDestroy, so every tooltipvisible broadcast repeats
        // the check in displayTooltip.
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(tooltipReceiver, new IntentFilter("tooltipvisible"));
    }

    private void displayTooltip() {
        // Shows the tooltip only while KEY_OFFERS_AVAILABLE is false and the region has an id. A
        // tooltip still on screen is left alone; otherwise a new one is anchored to the offers
        // row.
        if (!PrefsCache.getInstance().getBoolean("KEY_OFFERS_AVAILABLE", false) && !TextUtils.isEmpty(region.id)) {
            if (tooltip != null && tooltip.isShowing()) return;
            tooltip = new TNTooltip(getActivity());
            tooltip.anchorView(offersLayout)
                    .text("Here are all offers")
                    .onDismissListener(new TooltipDismissListener(this))
                    .show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消监听城市切换
        LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(cityChangeReceiver);
        LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(tooltipReceiver);
    }

    @Override
    public boolean isEnableUT() {
        return false;
    }

    private void initRegion() {
        // With both a region id and a name the city label is set; otherwise the region list screen
        // is opened and the label is left as it is.
        region = RegionService.getInstance().getUserRegion();
        titlebar.setLeftButtonListener(new RegionSwitchListener(this));
        if (!TextUtils.isEmpty(region.id) && !TextUtils.isEmpty(region.name)) {
            this.setCity(region.name, R.string.iconf_down_fill_arrow_u);
            return;
        }

        Navigator.startAction(getBaseActivity(), NavigationUrls.regionListUrl);
    }

    final void setCity(String cityName, int arrowIconRes) {
        // Names longer than six characters are cut to six plus two dots, so Hyderabad becomes
        // Hydera..
        if (cityName.length() > 6) {
            cityName = cityName.substring(0, 6) + "..";
        }
        int regionCount = PrefsCache.getInstance().getInt("KEY_REGION_COUNT", 1);
        // With fewer than 2 regions (the default count is 1) the name is shown without the arrow
        // icon.
        if (regionCount < 2) {
            if ("partnercinema".equals("othercinema")) {
                this.titlebar.setLeftButtonVisable(View.GONE);
            } else {
                this.titlebar.setLeftButtonVisable(View.VISIBLE);
                this.titlebar.setLeftButtonText(cityName);
            }
        } else {

            if ("partnercinema".equals("othercinema")) {
                this.titlebar.setLeftButtonVisable(View.GONE);
            } else {
                this.titlebar.setLeftButtonVisable(View.VISIBLE);
                // With two or more regions the label combines the name with the arrow glyph, sized
                // through applySizeSpans with the 16,6 spec.
                this.titlebar.setLeftButtonText(TextFormatUtils.applySizeSpans("16,6", cityName, getString(arrowIconRes)));
            }
        }

    }

    @Override
    public void onPageSelect(Bundle args) {
        // A missing or empty subtab means tab 0, and indexes outside 0 to getCount()-1 are
        // ignored. A non-numeric subtab makes parseInt throw NumberFormatException.
        if (args==null){
            return;
        }
        String subtab = args.getString("subtab");
        if (TextUtils.isEmpty(subtab)) {
            subtab = "0";
        }
        int index = Integer.parseInt(subtab);
        if (index >= 0 && viewPagerAdapter != null && index < viewPagerAdapter.getCount())
            viewPager.setCurrentItem(index);

    }
}
