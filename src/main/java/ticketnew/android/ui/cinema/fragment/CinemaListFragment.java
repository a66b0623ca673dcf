/*
 * Shows the cinema list screen as one RecyclerView: an optional banner, an optional filter row
 * after it, then either one row per theatre (with an optional brand logo row last) or a single
 * empty-state row. The presenter drives the screen through the CinemaView callbacks (showBanner,
 * showFilterView, showCinemaList, showEmpty, showException). The fragment calls back into the
 * presenter to load, filter or reload, and reads presenter.theatres directly. Local broadcasts for
 * city and favourite changes are registered in initContentView and unregistered in onDestroy. The
 * title bar's left and right buttons hand off to the city-picker and search listeners.
 */
package ticketnew.android.ui.cinema.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ticketnew.android.application.httpclient.urls.CsbConfig;
import ticketnew.android.biz.region.RegionService;
import ticketnew.android.commonui.component.lcee.LceeBaseFragment;
import ticketnew.android.commonui.component.listitem.item.AliLogoItem;
import ticketnew.android.commonui.component.listitem.item.StateItem;
import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerAdapter;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.commonui.component.statemanager.state.SimpleProperty;
import ticketnew.android.commonui.widget.banner.BannerItem;
import ticketnew.android.commonui.widget.banner.BannerView;
import ticketnew.android.commonui.widget.common.DividerItemDecoration;
import ticketnew.android.commonui.widget.common.TNSwipeRefreshLayout;
import ticketnew.android.commonui.widget.filter.FilterItem;
import ticketnew.android.commonui.widget.filter.FilterView;
import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.model.cinema.TheatreMo;
import ticketnew.android.model.common.FilterMo;
import ticketnew.android.model.region.RegionMo;
import ticketnew.android.presenter.cinema.CinemaListPresenter;
import ticketnew.android.presenter.notice.NoticeNavigator;
import ticketnew.android.ui.R;
import ticketnew.android.ui.cinema.item.CinemaItem;
import ticketnew.android.ui.cinema.utils.FavoriteUtil;
import ticketnew.android.utils.EmptyUtils;
import ticketnew.android.utils.LogUtils;
import ticketnew.android.utils.PrefsCache;
import ticketnew.android.utils.TextFormatUtils;
import ticketnew.android.view.CinemaView;

public class CinemaListFragment extends LceeBaseFragment<CinemaListPresenter> implements SwipeRefreshLayout.OnRefreshListener, CinemaView, RecyclerExtDataItem.OnItemEventListener, FilterView.onFilterViewEventListener {

    /**
     * User region read from RegionService, refreshed by the city-change receiver; it feeds only
     * the title's city label, since cinemaH5Page reads the region again itself.
     */
    RegionMo region;
    /**
     * Last recorded scroll state, written only by CinemaListScrollListener; starts idle.
     */
    protected int currentRviewStat = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Created on the first non-empty showFilterView and reused afterwards, so the filter view
     * keeps its selections across data reloads; null until then.
     */
    FilterItem filterItem;
    private TNSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CustomRecyclerAdapter recyclerAdapter;
    /**
     * Passed to every BannerItem created in showBanner.
     */
    private final float ratio = 0.4167F;
    private DividerItemDecoration itemDecoration;
    /**
     * Empty-row look when filters are narrowing the list; its button clears the filters (see
     * onEventListener).
     */
    private SimpleProperty filterProperty;
    /**
     * Empty look when filters are at their defaults; its button reloads the theatres.
     */
    private SimpleProperty emptyProperty;

    /**
     * 城市切换改变了直接城市
     */
    private BroadcastReceiver cityChangeReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both city receivers listen for the same "cityChanged" action: this one only
            // refreshes the title label, while the next resets the filters and tells the
            // presenter.
            region = RegionService.getInstance().getUserRegion();
            setCity(region.name, R.string.iconf_down_fill_arrow_u);
        }
    };

    /**
     * 城市切换后重置筛选
     */
    private BroadcastReceiver cityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resetting before onUserRegionChanged means any filter state read after the region
            // change starts from the defaults rather than the previous city's selections.
            if (filterItem != null && filterItem.getViewHolder() != null) {
                ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.reset();
            }
            presenter.onUserRegionChanged();
        }
    };

    /**
     * 是否收藏改变了
     */
    private BroadcastReceiver favoriteChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Copies only the favourite flag onto the cached theatre with the same id; the loop
            // stops at the first match, and with no match the cache is left unchanged.
            final TheatreMo detailMo = (TheatreMo) intent.getSerializableExtra("cinema_detail_mo");
            List<TheatreMo> list = presenter.theatres;
            for (TheatreMo mo : list) {
                if (mo.id.equals(detailMo.id)) {
                    mo.favorite = detailMo.favorite;
                    break;
                }
            }
            presenter.theatres = list;
            // Re-runs filtering over the updated cache so the favourite mark is redrawn from the
            // presenter's list.
            presenter.applyFilters();
        }
    };

    @Override
    protected CinemaListPresenter createPresenter() {
        return new CinemaListPresenter(getArguments());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment becomes visible again, it redraws the cached theatres and re-applies
        // the filters, so changes made while it was hidden show up.
        super.onHiddenChanged(hidden);
        LogUtils.logWarning(CinemaListFragment.class.getSimpleName(), "onHiddenChanged " + hidden);
        if (!hidden) {
            showCinemaList(presenter.theatres);
            presenter.applyFilters();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cinema_swipe_list;
    }

    @Override
    protected void initContentView(View view) {
        titlebar.setTitle(getString(R.string.theatre_list_title));
        // The search button stays invisible until showCinemaList receives a non-empty list.
        titlebar.setRightButtonVisable(View.INVISIBLE);
        titlebar.setRightButtonText(R.string.iconf_search);
        titlebar.setRightButtonListener(listener);
        // initRegion needs the title bar, and runs before the list views are looked up.
        initRegion();
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnScrollListener(new CinemaListScrollListener(this));
        itemDecoration = new DividerItemDecoration(getBaseActivity());
        // Zero padding on both sides makes the dividers run the full row width.
        itemDecoration.setLinePaddingRight(0);
        itemDecoration.setLinePaddingLeft(0);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerAdapter = new CustomRecyclerAdapter(getBaseActivity());
        recyclerView.setAdapter(recyclerAdapter);
        filterProperty = new SimpleProperty("EmptyState").setHint(getString(R.string.empty_theatres)).setButtonText(getString(R.string.clear));
        emptyProperty = new SimpleProperty("EmptyState").setHint(getString(R.string.empty_theatres_2)).setButtonText(getString(R.string.statemanager_refresh));
        // The loading state stays until the presenter reports data, an empty result or an error.
        showState("LoadingState");
        // All three receivers use the activity's LocalBroadcastManager, and onDestroy must
        // unregister each of them from that same manager.
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(cityChangeReceiver, new IntentFilter("cityChanged"));
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(cityChangeReceiver1, new IntentFilter("cityChanged"));
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(favoriteChangeReceiver, new IntentFilter("favoriteChanged"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result can carry a picked theatre under "KEY_CINEMA_DATE", for example from the search
        // screen that SearchClickListener starts with request code 34. Only a TheatreMo is
        // accepted, and the request code itself is not checked.
        if (intent != null && intent.getSerializableExtra("KEY_CINEMA_DATE") != null && intent.getSerializableExtra("KEY_CINEMA_DATE") instanceof TheatreMo) {
            addTheatreToFavList((TheatreMo) intent.getSerializableExtra("KEY_CINEMA_DATE"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(cityChangeReceiver);
        LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(cityChangeReceiver1);
        LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(favoriteChangeReceiver);
    }

    @Override
    public void showLoading() {
        // During pull-to-refresh the spinner already shows progress, so the full-screen loading
        // state is skipped.
        if (!refreshLayout.isRefreshing()) {
            showState("LoadingState");
        }
    }

    public void hideLoading() {
    }

    @Override
    public boolean needCallLeavePage() {
        return false;
    }

    /**
     * 初始化城市
     */
    private void initRegion() {
        // If the stored region lacks an id or a name, the region list opens so one can be chosen.
        // The label stays unset until a cityChanged broadcast arrives.
        region = RegionService.getInstance().getUserRegion();
        titlebar.setLeftButtonListener(new CityPickerClickListener(this));
        if (TextUtils.isEmpty(region.id) || TextUtils.isEmpty(region.name)) {
            //跳默认地区选择界面
            Navigator.startAction(getBaseActivity(), NavigationUrls.regionListUrl);
        } else {
            setCity(region.name, R.string.iconf_down_fill_arrow_u);
        }
    }

    /**
     * 设置城市
     */
    final void setCity(String cityName, int drawableResId) {
        // Names over six characters are cut to six plus "..", e.g. "Bangalore" becomes "Bangal..".
        if (cityName.length() > 6) {
            cityName = cityName.substring(0, 6) + "..";
        }
        // hide arrow when region count < 2.
        if (PrefsCache.getInstance().getInt("KEY_REGION_COUNT", 1) < 2) {
            // With fewer than two regions CityPickerClickListener ignores taps, so the plain name
            // is shown.
            titlebar.setLeftButtonText(cityName);
        } else {
            // Otherwise the name is followed by the icon-font arrow glyph, with sizes applied from
            // the "16,6" spec.
            titlebar.setLeftButtonText(TextFormatUtils.applySizeSpans("16,6", cityName, getString(drawableResId)));
        }
    }

    private void updateItemDecoration() {
        // Must be re-run after every insert or removal, because the positions of the logo, banner
        // and filter rows shift and dividers are suppressed by position.
        itemDecoration.clearNeedNotDraw();
        itemDecoration.setNeedNotDraw(recyclerAdapter.indexOfItem(AliLogoItem.class));
        itemDecoration.setNeedNotDraw(recyclerAdapter.indexOfItem(BannerItem.class));
        itemDecoration.setNeedNotDraw(recyclerAdapter.indexOfItem(FilterItem.class));
    }

    @Override
    public void showBanner(List<BannerView.BannerInfo> list) {
        // Removing first makes each call replace the banner; a null or empty list leaves none. A
        // new banner always goes at position 0.
        recyclerAdapter.removeItem(BannerItem.class);
        if (!EmptyUtils.isEmpty(list)) {
            recyclerAdapter.addItem(0, new BannerItem(list, this, ratio));
        }
        updateItemDecoration();
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFilterView(List<FilterMo> list) {
        // Removing first makes each call replace the filter row; a null or empty list leaves none.
        recyclerAdapter.removeItem(FilterItem.class);
        if (!EmptyUtils.isEmpty(list)) {
            List<String> filterOptions = new ArrayList<>(list.size());
            List<List<String>> filterItemLists = new ArrayList<>(list.size());
            for (int i = 0; i < list.size(); i++) {
                List<String> items = new ArrayList<>();
                // Walks each group backwards so that remove(j) does not shift indexes still to
                // visit. Hidden values are removed from the caller's FilterMo list itself, and
                // visible names are prepended so items keeps the original order. Example: values
                // A(show), B(hidden), C(show) leave values [A, C] and items ["A", "C"].
                for (int j = list.get(i).values.size() - 1; j >= 0; j--) {
                    if (!list.get(i).values.get(j).show) {
                        list.get(i).values.remove(j);
                    } else {
                        items.add(0, list.get(i).values.get(j).name);
                    }
                }
                // A group with no visible values is dropped entirely, so filterOptions and
                // filterItemLists stay aligned index by index.
                if (!EmptyUtils.isEmpty(items)) {
                    filterOptions.add(list.get(i).name);
                    filterItemLists.add(items);
                }
            }
            if (filterItem == null) {
                filterItem = new FilterItem(new FilterItem.DataHolder(filterOptions, filterItemLists));
                filterItem.setOnEventListener(this);
            } else {
                filterItem.setFilterData(filterOptions, filterItemLists);
            }
            // Placed right after the banner, so with a banner at 0 the filter row lands at
            // position 1.
            recyclerAdapter.addItem(recyclerAdapter.indexOfItem(BannerItem.class) + 1, filterItem);
        }
        updateItemDecoration();
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCinemaList(List<TheatreMo> list) {
        // A null or empty list returns at once, leaving whatever rows and state are already shown.
        if (EmptyUtils.isEmpty(list)) {
            return;
        }
        titlebar.setRightButtonVisable(View.VISIBLE);
        refreshLayout.setRefreshing(false);
        // Only the theatre, state and logo rows are replaced; the banner and filter rows above
        // them stay in place.
        recyclerAdapter.removeItem(CinemaItem.class);
        recyclerAdapter.removeItem(StateItem.class);
        recyclerAdapter.removeItem(AliLogoItem.class);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            recyclerAdapter.addItem(new CinemaItem(list.get(i), this));
        }
        if (PrefsCache.getInstance().getBoolean("KEY_SHOW_BRAND_LOGO", false)) {
            recyclerAdapter.addItem(new AliLogoItem(null));
        }
        updateItemDecoration();
        recyclerAdapter.notifyDataSetChanged();
        // CoreState is the content state that showException and onEventListener test for.
        showState("CoreState");
    }

    @Override
    public Map<String, String> getFilterParams() {
        // Returns null until the filter row is bound to a view holder, so callers must cope with
        // having no filter parameters.
        if (filterItem != null && filterItem.getViewHolder() != null && ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView != null) {
            return ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.getFilterParams();
        }
        return null;
    }

    @Override
    public boolean onEvent(int key, Object o, Object source) {
        switch (key) {
            // Key 3 is a cinema row, with o the TheatreMo. Key -1024 is a banner tap, with o the
            // banner list and source the tapped index. Key 16 opens the theatre notice. Key 18
            // navigates to o as a URL. Key 19 toggles the favourite. Every case returns false.
            case 3:
                //影院列表中的影院
                cinemaH5Page(((TheatreMo) o).id);
                break;
            case BannerItem.EVENT_BANNER_CLICK:
                //轮播点击
                List<BannerView.BannerInfo> bannerInfos = (List<BannerView.BannerInfo>) o;
                Navigator.navigate(getBaseActivity(), bannerInfos.get((int) source).actionUrl);
                break;
            case 16:
                NoticeNavigator.openTheatreNotice((TheatreMo) o);
                break;
            case 18:
                Navigator.navigate(getBaseActivity(), o.toString());
                break;
            case 19:
                new FavoriteUtil().loadFavorite((TheatreMo) o);
                break;
        }
        return false;
    }

    @Override
    public void onFilterViewShow(View view, String title) {
        // Logs the tap and scrolls the filter row to the top with zero offset, so the dropdown
        // opens below it. The event is then forwarded to the bound filter view.
        onPageButtonClick("cinemaList_Filter_Click");
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(recyclerAdapter.indexOfItem(FilterItem.class), 0);
        if (filterItem.getViewHolder() != null && ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView != null) {
            ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.filterViewShowCallback(view, title);
        }
    }

    @Override
    public void onFilterItemSelect(String title) {
        // Each selection re-filters the cached theatres through the presenter.
        presenter.applyFilters();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the theatres. showCinemaList, showEmpty or showException stop
        // the spinner.
        presenter.loadCinemas();
    }

    @Override
    public void showEmpty() {
        refreshLayout.setRefreshing(false);
        // With a filter row present, the empty message becomes a list row below it, so the filters
        // stay usable. Changed filters give the clear-button look, and default filters give the
        // refresh look. Without a filter row, the whole screen switches to the empty state with
        // the refresh look.
        if (recyclerAdapter.indexOfItem(FilterItem.class) >= 0) {
            showState("CoreState");
            StateItem stateItem = new StateItem("EmptyState", this);
            if (filterItem != null && filterItem.getViewHolder() != null) {
                if (!((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.isOrigin()) {
                    stateItem.setStateProperty(filterProperty);
                } else {
                    stateItem.setStateProperty(emptyProperty);
                }
                // Anchors the empty row to the filter row's view.
                stateItem.setAnchorView(((FilterItem.ViewHolder) filterItem.getViewHolder()).itemView);
            }
            recyclerAdapter.removeItem(CinemaItem.class);
            recyclerAdapter.removeItem(StateItem.class);
            recyclerAdapter.removeItem(AliLogoItem.class);
            recyclerAdapter.addItem(stateItem);
            recyclerAdapter.notifyDataSetChanged();
        } else {
            showState(emptyProperty);
        }
    }

    @Override
    public void showException(boolean toastOrState, int netWorkError, String errorMsg) {
        refreshLayout.setRefreshing(false);
        // With toastOrState set and the list already showing, a failure only toasts and keeps the
        // rows. Otherwise netWorkError 1 picks the network-error screen, and any other value picks
        // the generic exception screen.
        if (toastOrState && "CoreState".equals(getState())) {
            showToast(R.string.common_error, LENGTH_SHORT);
        } else if (1 == netWorkError) {
            showState("NetErrorState");
        } else {
            showState("ExceptionState");
        }
    }

    @Override
    public void onEventListener(String text, View v) {
        // In CoreState, default filters reload and changed filters are reset and re-applied;
        // nothing happens if the filter row was never bound. In any other state the button
        // reloads.
        if ("CoreState".equals(getState())) {
            //有数据
            if (filterItem != null && filterItem.getViewHolder() != null) {
                if (((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.isOrigin()) {
                    presenter.loadCinemas();
                } else {
                    ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.reset();
                    presenter.applyFilters();
                }
            }
        } else {
            presenter.loadCinemas();
        }
    }

    /**
     * Built with the fragment instance, before initContentView attaches it to the right title-bar
     * button.
     */
    private View.OnClickListener listener = new SearchClickListener(this);

    /**
     * 影院h5详情
     */
    public void cinemaH5Page(String cinemaId) {
        // Builds the partner web page URL from the freshly read user region and the cinema id,
        // e.g. regionid=R1 and cinemaid=C9 end the query as "&regionid=R1&cinemaid=C9". The URL is
        // handed to the open-URL action in a bundle under "url".
        RegionService regionService = RegionService.getInstance();
        RegionMo userRegion = regionService.getUserRegion();
        String url = CsbConfig.partnerAppsUrl() + "select-movie.html?appid=" + CsbConfig.appId() + "&theme=teal&regionid=" + userRegion.id
                + "&cinemaid=" + cinemaId;

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Navigator.launch(getActivity(), NavigationUrls.openUrlAction, bundle);

    }

    /**
     * 添加此影院到收藏列表中
     */
    private void addTheatreToFavList(TheatreMo theatres) {
        // Hands the theatre to the presenter's recent-cinema list.
        presenter.pushRecentCinema(theatres);
    }
}
