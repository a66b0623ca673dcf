/*
 * Shows the coming-soon film list as a single RecyclerView whose adapter holds typed rows: an
 * awaited-movies row and a filter row near the top, then date headers with film rows, and an
 * optional logo row or an in-list empty-state row. ComingListPresenter is built from the fragment
 * arguments and drives the screen through the FilmView callbacks. Callbacks such as awaitedMovie
 * and showFilmList first remove the row types they own, so repeated calls replace rows rather than
 * duplicate them. New rows are positioned relative to the class of a neighbouring row, so the
 * order in which awaitedMovie, showFilterView and showFilmList run decides the final layout. Local
 * broadcasts for city and will-watch changes trigger presenter reloads, and filter, refresh and
 * state-button gestures also go back to the presenter.
 */
package ticketnew.android.ui.film.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ticketnew.android.biz.film.FilmBusinessService;
import ticketnew.android.biz.region.RegionService;
import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.application.httpclient.urls.CsbConfig;
import ticketnew.android.commonui.component.lcee.LceeBaseFragment;
import ticketnew.android.commonui.component.listitem.item.AliLogoItem;
import ticketnew.android.commonui.component.listitem.item.StateItem;
import ticketnew.android.commonui.component.listitem.recycle.CustomRecyclerAdapter;
import ticketnew.android.commonui.component.listitem.recycle.RecyclerExtDataItem;
import ticketnew.android.commonui.component.statemanager.state.SimpleProperty;
import ticketnew.android.commonui.widget.banner.BannerItem;
import ticketnew.android.commonui.widget.banner.BannerView;
import ticketnew.android.commonui.widget.common.TNSwipeRefreshLayout;
import ticketnew.android.commonui.widget.filter.FilterItem;
import ticketnew.android.commonui.widget.filter.FilterView;
import ticketnew.android.model.cinema.TheatreMo;
import ticketnew.android.model.cinema.TheatreNoticeMo;
import ticketnew.android.model.common.FilterMo;
import ticketnew.android.model.film.FilmMo;
import ticketnew.android.model.film.MovieDTO;
import ticketnew.android.model.region.RegionMo;
import ticketnew.android.presenter.film.ComingListPresenter;
import ticketnew.android.presenter.notice.NoticeNavigator;
import ticketnew.android.ui.R;
import ticketnew.android.ui.cinema.item.WarningItem;
import ticketnew.android.ui.film.Utils.WillWatchUtil;
import ticketnew.android.ui.film.dialog.ItemSpacingDecoration;
import ticketnew.android.ui.film.item.ComingAwaitedItem;
import ticketnew.android.ui.film.item.ComingFilmGroupItem;
import ticketnew.android.ui.film.item.FilmWillWatchItem;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.utils.DateUtils;
import ticketnew.android.utils.EmptyUtils;
import ticketnew.android.utils.LogUtils;
import ticketnew.android.utils.PrefsCache;
import ticketnew.android.view.film.FilmView;

public class ComingFilmlistFragment extends LceeBaseFragment<ComingListPresenter> implements
        SwipeRefreshLayout.OnRefreshListener, FilmView, RecyclerExtDataItem.OnItemEventListener, FilterView.onFilterViewEventListener {

    private TNSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CustomRecyclerAdapter recyclerAdapter;
    /**
     * Empty-state settings built once in initContentView, with the empty-movies hint and a clear
     * button; showEmpty uses them either as an in-list StateItem or as the full-page state.
     */
    private SimpleProperty filterProperty;
    /**
     * Spacing decoration whose header, footer and edge flags follow whether the awaited, filter
     * and warning rows are present, and whose offsets are switched off while the empty state
     * shows.
     */
    private ItemSpacingDecoration recyclerItemDecoration;
    /**
     * Created from the first non-empty filter list and reused afterwards. Its view holder, and so
     * its FilterView, is null until the adapter binds the row, which is why callers check
     * getViewHolder() first.
     */
    FilterItem filterItem;
    /**
     * Last will-watch flag read from a willWatchChanged broadcast.
     */
    boolean isWillWatch;
    RegionMo regionMo;
    private FilmBusinessService filmBusinessService;
    private WillWatchUtil willWatchUtil;
    private List<MovieDTO> movieDTOList;

    /**
     * Resets any bound filter selection before asking the presenter to refresh, so a reload for a
     * new city starts from the original filter choices.
     */
    private BroadcastReceiver cityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (filterItem != null && filterItem.getViewHolder() != null) {
                ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.reset();
            }
            presenter.refreshIfRegionChanged();
        }
    };
    /**
     * Reads the keywatchclicked extra as the new state. Feedback appears only when the
     * willWatchInfo extra equals ComingSoon, ignoring case: a removal toast, an added toast, or,
     * for an addition while app notifications are off, the dialog leading to the settings. The
     * now-playing refresh runs for every broadcast.
     */
    private BroadcastReceiver willWatchChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // willWatch status
            isWillWatch = intent.getExtras().getBoolean("keywatchclicked");
            if (intent.getExtras().getString("willWatchInfo").equalsIgnoreCase("ComingSoon")) {
                if (!isWillWatch) {
                    ToastUtil.showToast(R.string.will_watch_coming_soon_removed);
                } else {
                    if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                        ToastUtil.showToast(R.string.will_watch_coming_soon);
                    } else {
                        showNotificationDialog();
                    }
                }
            }
            presenter.refreshNowplaying();
        }
    };

    @Override
    protected ComingListPresenter createPresenter() {
        // The arguments carry the region that FilmListModeFragment's pager adapter stores under
        // the "region" key.
        return new ComingListPresenter(getArguments());
    }

    @Override
    protected void initContentView(View rootView) {
        // Both the toolbar and the title bar are hidden because FilmListModeFragment, which hosts
        // this fragment as a pager page, supplies the title bar.
        getToolbar().setVisibility(View.GONE);
        titlebar.setVisibility(View.GONE);
        refreshLayout = (TNSwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);

        filmBusinessService = new FilmBusinessService();
        willWatchUtil = new WillWatchUtil();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerAdapter = new CustomRecyclerAdapter(getBaseActivity());
        recyclerItemDecoration = new ItemSpacingDecoration();

        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(recyclerItemDecoration);

        filterProperty = new SimpleProperty("EmptyState")
                .setHint(getString(R.string.empty_movies)).setButtonText(getString(R.string.clear));

        // The loading state stays until the presenter delivers a list, an empty result or an
        // error.
        showState("LoadingState");

        //监听城市切换
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(cityChangeReceiver, new IntentFilter("cityChanged"));
        //监听willWatch变化
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(willWatchChangeReceiver, new IntentFilter("willWatchChanged"));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_swipe_list;
    }

    @Override
    public void onDestroy() {
        // Unregisters the same receiver instances registered in initContentView; a different
        // instance would not match.
        super.onDestroy();
        //取消监听城市切换
        LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(cityChangeReceiver);
        LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(willWatchChangeReceiver);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {

    }

    @Override
    public boolean isEnableUT() {
        return true;
    }

    @Override
    public boolean needCallLeavePage() {
        return false;
    }

    @Override
    public void showLoading() {
        // During pull-to-refresh the swipe spinner already shows progress, so the full-page
        // loading state is used only when no refresh is running.
        if (!refreshLayout.isRefreshing()) {
            showState("LoadingState");
        }
    }

    public void hideLoading() {

    }


    @Override
    public void awaitedMovie(List<MovieDTO> movieList) {
        // Drops any earlier awaited row, then inserts the new one directly after the banner row.
        // showEmpty treats a negative index as absent, so with no banner row and an index of -1
        // the row lands at position 0.
        recyclerAdapter.removeItem(ComingAwaitedItem.class);

        if (EmptyUtils.isEmpty(movieList)) {
            // The header flag mirrors whether the awaited row is present.
            recyclerItemDecoration.setHeaderFlag(false);
        } else {
            recyclerItemDecoration.setHeaderFlag(true);
            int bannerViewIndex = recyclerAdapter.indexOfItem(BannerItem.class);
            int awaitedItemIndex = bannerViewIndex + 1;
            recyclerAdapter.addItem(awaitedItemIndex, new ComingAwaitedItem(movieList, this, getActivity()));
        }
        recyclerAdapter.notifyDataSetChanged();

    }

    @Override
    public void showFilterView(List<FilterMo> filterMos) {
        // Turns the presenter's FilterMo groups into two parallel lists: one group name per entry
        // and that group's display strings.
        recyclerAdapter.removeItem(FilterItem.class);
        if (!EmptyUtils.isEmpty(filterMos)) {
            int groupCount = filterMos.size();
            List<String> displayName = new ArrayList<>(groupCount);
            List<List<String>> displayValue = new ArrayList<>(groupCount);
            // The groups are edited in place: hidden values are removed from each FilterMo, so the
            // presenter's list afterwards holds only shown values.
            for (int i = 0; i < filterMos.size(); i++) {
                List<String> mItemValues = new ArrayList<>();
                // Walking each group backwards lets remove(j) run without shifting indexes still
                // to visit, and add(0, ...) restores the original order. A value shows as its
                // name, or as name, a space and desc when desc is set. Example: [A shown, B
                // hidden, C shown with desc x] gives [A, C x] and leaves the group as [A, C].
                for (int j = filterMos.get(i).values.size() - 1; j >= 0; j--) {
                    if (!filterMos.get(i).values.get(j).show) {
                        filterMos.get(i).values.remove(j);
                    } else {
                        if (filterMos.get(i).values.get(j).desc == null) {
                            mItemValues.add(0, filterMos.get(i).values.get(j).name);
                        } else {
                            mItemValues.add(0, filterMos.get(i).values.get(j).name + " " + filterMos.get(i).values.get(j).desc);
                        }
                    }
                }
                // A group with no shown values is left out entirely, so the two lists always stay
                // the same length.
                if (!EmptyUtils.isEmpty(mItemValues)) {
                    displayName.add(filterMos.get(i).name);
                    displayValue.add(mItemValues);
                }
            }
            // Keeping one FilterItem means getFilterParams and the receivers always refer to the
            // row the adapter shows.
            if (filterItem == null) {
                filterItem = new FilterItem(new FilterItem.DataHolder(displayName, displayValue));
                filterItem.setOnEventListener(this);
            } else {
                filterItem.setFilterData(displayName, displayValue);
            }
            recyclerItemDecoration.setFooterFlag(true);
            // The filter row goes right after the awaited row; if there is no awaited row and the
            // index is -1, it goes to position 0.
            int awaitedItemIndex = recyclerAdapter.indexOfItem(ComingAwaitedItem.class);
            int filterItemIndex = awaitedItemIndex + 1;
            recyclerAdapter.addItem(filterItemIndex, filterItem);
        } else {
            recyclerItemDecoration.setFooterFlag(false);
        }
    }

    @Override
    public void showFilmList(List<FilmMo> data) {
        // Stops the swipe spinner, re-enables the offsets that showEmpty switched off, and removes
        // every film, header, empty-state and logo row. Banner, awaited, filter and warning rows
        // stay in place.
        refreshLayout.setRefreshing(false);
        recyclerItemDecoration.setOffsetsEnabled(true);
        recyclerAdapter.removeItem(ComingFilmGroupItem.class);
        recyclerAdapter.removeItem(FilmWillWatchItem.class);
        recyclerAdapter.removeItem(StateItem.class);
        recyclerAdapter.removeItem(AliLogoItem.class);

        // A header is added whenever a film's formatted release date differs from the previous
        // film's, so only adjacent films with the same date share a header.
        String lastDate = "";
        int moreCount = 0;
        for (int j = 0; j < data.size(); j++) {
            FilmMo item = data.get(j);
            String filmDate = DateUtils.getFormat("dd MMM yyyy").format(item.releaseDate);
            if (!TextUtils.equals(lastDate, filmDate)) {
                // The second argument is false only for the first header, because lastDate is
                // still empty at that point.
                recyclerAdapter.addItem(new ComingFilmGroupItem(filmDate, !TextUtils.isEmpty(lastDate)));
                // Starting at -1 makes the increment below give 0 to the first film under each
                // header. Example: dates D1, D1, D2 give headers before the first and third films,
                // and counts 0, 1, 0.
                moreCount = -1;
                lastDate = filmDate;
            }
            moreCount++;
            recyclerAdapter.addItem(new FilmWillWatchItem(moreCount, item, this, getActivity(), getContext()));
        }

        // The logo row is appended last, and only when the KEY_SHOW_BRAND_LOGO preference is true;
        // the preference defaults to false.
        if (PrefsCache.getInstance().getBoolean("KEY_SHOW_BRAND_LOGO", false)) {
            recyclerAdapter.addItem(new AliLogoItem(null));
        }

        recyclerAdapter.notifyDataSetChanged();

        showState("CoreState");
    }

    @Override
    public Map<String, String> getFilterParams() {
        // This returns null while the filter row is absent or not bound to a view.
        if (filterItem != null && filterItem.getViewHolder() != null && ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView != null) {
            return ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.getFilterParams();
        }
        return null;
    }

    @Override
    public boolean onEvent(int eventType, Object item, Object data) {
        // Dispatches row events by type. Type 5 casts item to FilmMo and 25 casts data to
        // MovieDTO; both open the detail page. A banner click passes the banner list as item and
        // the clicked index as data. Type 23 starts a will-watch request, and 16 opens the notice
        // of the TheatreMo item. Every path returns false.
        switch (eventType) {
            case 5:
                FilmMo movieMo = (FilmMo) item;
                movieDetailH5(movieMo.id);
                break;
            case BannerItem.EVENT_BANNER_CLICK:
                List<BannerView.BannerInfo> banInfo = (List<BannerView.BannerInfo>) item;
                int position = (int) data;
                Navigator.navigate(getBaseActivity(), banInfo.get(position).actionUrl);
                break;
            case 25:
                MovieDTO movieDTO = (MovieDTO) data;
                movieDetailH5(movieDTO.id);
                break;
            case 23:
                FilmMo filmMo = (FilmMo) item;
                // The user region is read fresh on each will-watch tap. A failing request is only
                // logged, so the list does not change.
                regionMo = RegionService.getInstance().getUserRegion();
                try {
                    willWatchUtil.requestWillWatch(filmMo, regionMo.id, "ComingSoon");
                } catch (Exception e) {
                    LogUtils.logError("", e.toString());
                }
                break;
            case 16:
                NoticeNavigator.openTheatreNotice(((TheatreMo)item));
                break;
        }
        return false;
    }

    @Override
    public void onFilterViewShow(View view, String key) {
        // Logs the click and scrolls so that the filter row sits at the top of the list. Then, if
        // the row is bound, its FilterView opens its panel for the tapped view and key.
        onPageButtonClick("comingSoonList_Filter_Click");
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(recyclerAdapter.indexOfItem(FilterItem.class), 0);
        if (filterItem.getViewHolder() != null && ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView != null) {
            ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.filterViewShowCallback(view, key);
        }
    }

    @Override
    public void onFilterItemSelect(String key) {
        // Any selection change asks the presenter to apply the filters again.
        presenter.applyFilters();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads everything through the presenter.
        presenter.loadAll();
    }


    //异常界面回调
    @Override
    public void onEventListener(String state, View view) {
        // Handles the button on an empty or error state. In CoreState the empty row sits inside
        // the list: untouched filters lead to a full reload, while changed filters are reset and
        // then reapplied. From a full-page state the whole screen reloads.
        if ("CoreState".equals(getState())) {
            if (filterItem != null && filterItem.getViewHolder() != null) {
                if (((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.isOrigin()) {
                    presenter.loadAll();
                } else {
                    ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.reset();
                    presenter.applyFilters();
                }
            }
            presenter.applyFilters();
        } else {
            presenter.loadAll();
        }
    }

    @Override
    public void showEmpty() {
        // When a filter row exists, the empty message becomes a StateItem under the filters so
        // they can still be changed; otherwise the whole page switches to the empty state.
        refreshLayout.setRefreshing(false);
        // Offsets stay off until the next showFilmList turns them back on.
        recyclerItemDecoration.setOffsetsEnabled(false);
        if (recyclerAdapter.indexOfItem(FilterItem.class) >= 0) {//存在筛选
            showState("CoreState");
            StateItem stateItem = new StateItem("EmptyState", this);
            stateItem.setStateProperty(filterProperty);
            if (filterItem != null && filterItem.getViewHolder() != null) {
                // Anchoring to the filter row's view happens only when that row is bound.
                stateItem.setAnchorView(((FilterItem.ViewHolder) filterItem.getViewHolder()).itemView);
            }
            recyclerAdapter.removeItem(ComingFilmGroupItem.class);
            recyclerAdapter.removeItem(FilmWillWatchItem.class);
            recyclerAdapter.removeItem(StateItem.class);
            recyclerAdapter.removeItem(AliLogoItem.class);
            recyclerAdapter.addItem(stateItem);
            recyclerAdapter.notifyDataSetChanged();
        } else {
            showState(filterProperty);
        }
    }

    @Override
    public void showException(boolean isPullRefresh, int errorCode, String msg) {
        // A failed pull-to-refresh while the list is shown only shows a toast and keeps the old
        // rows. Any other failure replaces the page: error code 1 selects NetErrorState and any
        // other code ExceptionState.
        refreshLayout.setRefreshing(false);
        //CORESTATE 下拉刷新提示toast
        if (isPullRefresh && "CoreState".equals(getState())) {
            Toast.makeText(getActivity(), R.string.common_error, Toast.LENGTH_SHORT).show();
        } else {
            // 1:无网络
            if (1 == errorCode) {
                showState("NetErrorState");
            } else {
                showState("ExceptionState");
            }
        }


    }

    public List<FilmMo> getFilmList() {
        // Returns null before a presenter exists.
        return presenter == null ? null : presenter.getFilms();
    }

    @Override
    public void showWarningView(TheatreNoticeMo theatreNoticeMo) {
        // Replaces any earlier warning row. A new row is added after the banner only if the
        // adapter already has rows and a notice was given. Wrapping the notice in a TheatreMo
        // gives the onEvent handler the TheatreMo it passes to openTheatreNotice.
        recyclerAdapter.removeItem(WarningItem.class);
        if (!EmptyUtils.isEmpty(recyclerAdapter.getItemData()) && theatreNoticeMo != null) {
            int bannerViewIndex = recyclerAdapter.indexOfItem(BannerItem.class);
            int warnItemIndex = bannerViewIndex + 1;
            recyclerItemDecoration.setEdgeFlag(true);
            recyclerAdapter.addItem(warnItemIndex, new WarningItem(new TheatreMo(theatreNoticeMo), this));
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    public void movieDetailH5(String movieId) {
        // Builds the detail page address from the configured partner base, app id, the user's
        // current region id and the movie id, then opens it through the open-url action with the
        // address under "url".
        String regionId = RegionService.getInstance().getUserRegion().id;
        String url = CsbConfig.partnerAppsUrl() + "movie-detail.html?appid=" + CsbConfig.appId()
                + "&theme=teal&regionid=" + regionId + "&movieid=" + movieId;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Navigator.launch(getActivity(), NavigationUrls.openUrlAction, bundle);
    }

    final void showNotificationDialog() {
        // Cancel just closes the dialog; the positive button hands this fragment to
        // NotificationSettingsListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_CommonDialog_Alert);
        builder.setMessage(R.string.notification_alert)
                .setNegativeButton(R.string.dialog_logout_cancel, null)
                .setPositiveButton(R.string.dialog_open_it, new NotificationSettingsListener(this))
                .show();
    }

}
