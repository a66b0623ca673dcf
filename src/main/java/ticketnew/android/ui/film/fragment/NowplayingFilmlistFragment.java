/*
 * Shows now-playing films in one RecyclerView list: an optional warning row, then an optional
 * banner, then a filter row, then film rows and an optional logo row, or an inline empty-state row
 * in their place. The presenter fills the list by calling showWarningView, showBanner,
 * showFilterView, showFilmList, showEmpty and showException. Pull-to-refresh, filter picks, state
 * buttons and row events go back to the presenter as loadAll or applyFilters. A local
 * "cityChanged" broadcast resets the filter and asks for a region refresh; the receiver is
 * registered in initContentView and removed in onDestroy. The one FilterItem is kept across loads,
 * and its bound FilterView supplies the filter parameters.
 */
package ticketnew.android.ui.film.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ticketnew.android.biz.region.RegionService;
import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.business.navigation.Navigator;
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
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.model.cinema.TheatreMo;
import ticketnew.android.model.cinema.TheatreNoticeMo;
import ticketnew.android.model.common.FilterMo;
import ticketnew.android.model.film.FilmMo;
import ticketnew.android.model.film.TagsMo;
import ticketnew.android.presenter.film.NowplayingListPresenter;
import ticketnew.android.presenter.notice.NoticeNavigator;
import ticketnew.android.ui.R;
import ticketnew.android.ui.cinema.item.WarningItem;
import ticketnew.android.ui.film.Utils.TextCopyUtil;
import ticketnew.android.ui.film.dialog.BannerDialog;
import ticketnew.android.ui.film.dialog.ItemSpacingDecoration;
import ticketnew.android.ui.film.dialog.VersionDialog;
import ticketnew.android.ui.film.item.FilmBookItem;
import ticketnew.android.utils.EmptyUtils;
import ticketnew.android.utils.PrefsCache;
import ticketnew.android.view.film.FilmDialogView;

public class NowplayingFilmlistFragment extends LceeBaseFragment<NowplayingListPresenter>
        implements SwipeRefreshLayout.OnRefreshListener,
        FilmDialogView,
        RecyclerExtDataItem.OnItemEventListener,
        FilterView.onFilterViewEventListener {

    private TNSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CustomRecyclerAdapter recyclerAdapter;
    private ItemSpacingDecoration recyclerItemDecoration;
    private SimpleProperty filterProperty;

    /**
     * Passed unchanged to every BannerItem this fragment builds.
     */
    private final float ratio = 0.4167F;
    private BannerDialog bannerdialog;
    /**
     * Created lazily by the first showFilterView call and reused after that; null until then,
     * which is why each use checks it.
     */
    FilterItem filterItem;

    private List<BannerView.BannerInfo> bannerInfos;
    /**
     * Resets the filter before asking for a refresh, so a reload after a city change does not
     * carry the old city's filter choices.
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_swipe_list;
    }

    @Override
    protected NowplayingListPresenter createPresenter() {
        return new NowplayingListPresenter(getArguments());
    }

    @Override
    protected void initContentView(View rootView) {
        getToolbar().setVisibility(View.GONE);
        titlebar.setVisibility(View.GONE);
        refreshLayout = (TNSwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerAdapter = new CustomRecyclerAdapter(getBaseActivity());
        recyclerItemDecoration = new ItemSpacingDecoration();

        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(recyclerItemDecoration);

        // Used both for the full-screen empty state and for the inline empty row that showEmpty
        // places under the filter.
        filterProperty = new SimpleProperty("EmptyState")
                .setHint(getString(R.string.empty_movies))
                .setButtonText(getString(R.string.clear));

        // Shows the loading state before any data arrives. The receiver registered below must be
        // matched by the unregister in onDestroy.
        showState("LoadingState");
        LocalBroadcastManager.getInstance(getBaseActivity()).registerReceiver(cityChangeReceiver, new IntentFilter("cityChanged"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(cityChangeReceiver);
    }

    @Override
    public void showLoading() {
        // While the pull-to-refresh spinner is running, the list stays on screen instead of being
        // swapped for the full-screen loading state.
        if (!refreshLayout.isRefreshing()) {
            showState("LoadingState");
        }
    }

    public void hideLoading() {

    }

    @Override
    public void showBanner(List<BannerView.BannerInfo> bannerInfoList) {
        // Any old banner row is removed first, so repeat calls never stack banners. indexOfItem
        // gives -1 when the class is absent, so pos is 0 with no warning row and 1 when the
        // warning sits at 0.
        recyclerAdapter.removeItem(BannerItem.class);
        if (EmptyUtils.isEmpty(bannerInfoList)) {
            recyclerItemDecoration.setHeaderFlag(false);
        } else {
            recyclerItemDecoration.setHeaderFlag(true);
            int pos = recyclerAdapter.indexOfItem(WarningItem.class) + 1;
            recyclerAdapter.addItem(pos, new BannerItem(bannerInfoList, this, ratio));
        }

        // When applyFilters returns true, no notify happens here; when it returns false, the
        // adapter is refreshed directly.
        if (!presenter.applyFilters()) {
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the pop-up banner; without one the tooltip is shown right away.
     */
    @Override
    public void popBanner(final BannerView.BannerInfo bannerInfo) {
        if (bannerInfo != null) {
            // Any banner dialog still showing is closed before the field is replaced, so the old
            // dialog is not left open without a reference.
            if (bannerdialog != null && bannerdialog.isShowing()) {
                bannerdialog.dismiss();
            }
            bannerdialog = new BannerDialog(getContext());
            bannerdialog.setBannerType(bannerInfo.url).setClickUrl(bannerInfo.actionUrl)
                    .setDismissListener(new BannerCloseListener(NowplayingFilmlistFragment.this));
            bannerdialog.show();
        } else {
            LocalBroadcastManager.getInstance(AppInfo.getInstance().getApplication())
                    .sendBroadcast(new Intent("tooltipvisible"));
        }
    }


    @Override
    public void showFilterView(List<FilterMo> filters) {
        // The filter row is taken out and put back at its computed slot. It goes after whichever
        // of banner or warning comes later: with the warning at 0 and the banner at 1, pos =
        // max(1, 0) + 1 = 2, and with neither present, pos = 0.
        recyclerAdapter.removeItem(FilterItem.class);
        if (!EmptyUtils.isEmpty(filters)) {
            List<String> filterNames = new ArrayList<>(filters.size());
            List<List<String>> filterOptions = new ArrayList<>(filters.size());

            for (int index = 0; index < filters.size(); index++) {
                List<String> options = new ArrayList<>();
                // The loop walks backwards so that removing index i does not shift the entries
                // still to visit, and it inserts at the front so the kept names keep their order.
                // For values [A shown, B hidden, C shown], options becomes [A, C] and B is removed
                // from the FilterMo's own values list.
                for (int i = filters.get(index).values.size() - 1; i >= 0; i--) {
                    // drop options that are not to be shown
                    if (!filters.get(index).values.get(i).show) {
                        filters.get(index).values.remove(i);
                    } else {
                        // reverse insert
                        options.add(0, filters.get(index).values.get(i).name);
                    }
                }

                // Filters left with no visible option are dropped from both lists, so filterNames
                // and filterOptions stay parallel by index.
                if (!EmptyUtils.isEmpty(options)) {
                    filterNames.add(filters.get(index).name);
                    filterOptions.add(options);
                }
            }

            // Reusing the same item keeps the adapter holding one FilterItem instance; later loads
            // only swap its data.
            if (filterItem == null) {
                filterItem = new FilterItem(new FilterItem.DataHolder(filterNames, filterOptions));
                filterItem.setOnEventListener(this);
            } else {
                filterItem.setFilterData(filterNames, filterOptions);
            }

            recyclerItemDecoration.setFooterFlag(true);
            // add or replace to recyclerView
            int pos = Math.max(recyclerAdapter.indexOfItem(BannerItem.class),
                    recyclerAdapter.indexOfItem(WarningItem.class)) + 1;
            recyclerAdapter.addItem(pos, filterItem);

        } else {
            recyclerItemDecoration.setFooterFlag(false);
        }
    }

    @Override
    public void showFilmList(List<FilmMo> films) {
        // Film, state and logo rows are removed before films are added, so repeat loads replace
        // the list rather than append to it. films must not be null, because its size is read
        // directly.
        refreshLayout.setRefreshing(false);

        recyclerItemDecoration.setOffsetsEnabled(true);
        recyclerAdapter.removeItem(FilmBookItem.class);
        recyclerAdapter.removeItem(StateItem.class);
        recyclerAdapter.removeItem(AliLogoItem.class);

        for (int i = 0; i < films.size(); i++) {
            recyclerAdapter.addItem(new FilmBookItem(films.get(i), this, getContext())
            );
        }

        // The logo row is added last, after every film, and only when the stored flag is true; it
        // defaults to false.
        if (PrefsCache.getInstance().getBoolean("KEY_SHOW_BRAND_LOGO", false)) {
            recyclerAdapter.addItem(new AliLogoItem(null));
        }

        recyclerAdapter.notifyDataSetChanged();
        showState("CoreState");
    }

    /* Method to fetch the filter params.*/
    @Override
    public Map<String, String> getFilterParams() {
        // Returns null whenever the filter row has not been built or bound to a view yet, for
        // example before the first showFilterView.
        if (filterItem != null && filterItem.getViewHolder() != null &&
                ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView != null) {
            return ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.getFilterParams();
        }
        return null;
    }

    @Override
    public boolean onEvent(int eventType, Object data, Object extraData) {
        // Each handled case casts data or extraData to the type that event carries. The method
        // returns false in every case.
        switch (eventType) {
            case 4:
                // film item booked
                FilmMo filmMo = (FilmMo) data;
                // A film with no merge fields does nothing on a book tap. With exactly one field,
                // it books that version directly and falls back to movieBook on any exception.
                // With more than one, it asks through VersionDialog, whose choice comes back
                // through MergeSelectCallback.
                if (!EmptyUtils.isEmpty(filmMo.mergeFields)) {
                    if (filmMo.mergeFields.size() == 1) {
                        //navigate to H5 by filmId + version + language
                        try {
                            movieBookH5(filmMo.id, filmMo.mergeFields.get(0).version, filmMo.mergeFields.get(0).language);
                        } catch (Exception e) {
                            e.printStackTrace();
                            movieBook(filmMo.id);
                        }
                    } else {
                        // version selection dialog
                        VersionDialog dialog = new VersionDialog(getActivity(), new MergeSelectCallback(this, filmMo));
                        dialog.setFilm(filmMo);
                        dialog.show();
                    }
                }
                break;
            case 5:
                // film item opened
                movieDetailH5(((FilmMo) data).id);
                break;
            case 24:
                // film tag clicked
                TagsMo tag = (TagsMo) extraData;
                TextCopyUtil.copyText(tag.url);
                break;
            case BannerItem.EVENT_BANNER_CLICK:
                // banner clicked
                bannerInfos = ((List<BannerView.BannerInfo>) data);
                int position = (int) extraData;
                Navigator.navigate(getBaseActivity(), bannerInfos.get(position).actionUrl);
                break;
            case 16:
                // theatre notice clicked
                NoticeNavigator.openTheatreNotice((TheatreMo) data);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Opens the H5 detail page. With region 12 and movie 34 the query ends
     * "&theme=teal&regionid=12&movieid=34". Values are appended as given.
     */
    public void movieDetailH5(final String movieId) {
        String regionId = RegionService.getInstance().getUserRegion().id;
        String miniWebActiveUrl = CsbConfig.partnerAppsUrl()
                + "movie-detail.html?appid=" + CsbConfig.appId()
                + "&theme=teal&regionid=" + regionId
                + "&movieid=" + movieId;
        Bundle bundle = new Bundle();
        bundle.putString("url", miniWebActiveUrl);
        Navigator.launch(getActivity(), NavigationUrls.openUrlAction, bundle);
    }

    /**
     * Builds the same select-theatre URL as movieBook, adding version and language. Region 12,
     * movie 34, version 2D and language Tamil end the query with
     * "&regionid=12&movieid=34&version=2D&language=Tamil".
     */
    public void movieBookH5(final String movieId, final String version, final String language) {
        String regionId = RegionService.getInstance().getUserRegion().id;
        String miniWebActiveUrl = CsbConfig.partnerAppsUrl()
                + "select-theatre.html?appid=" + CsbConfig.appId()
                + "&theme=teal&regionid=" + regionId
                + "&movieid=" + movieId + "&version=" + version + "&language=" + language;
        Bundle bundle = new Bundle();
        bundle.putString("url", miniWebActiveUrl);
        Navigator.launch(getActivity(), NavigationUrls.openUrlAction, bundle);
    }

    /**
     * Used as the fallback when a film's single merge field cannot be booked through movieBookH5.
     */
    public void movieBook(final String movieId) {
        String regionId = RegionService.getInstance().getUserRegion().id;
        String miniWebActiveUrl = CsbConfig.partnerAppsUrl()
                + "select-theatre.html?appid=" + CsbConfig.appId()
                + "&theme=teal&regionid=" + regionId
                + "&movieid=" + movieId;
        Bundle bundle = new Bundle();
        bundle.putString("url", miniWebActiveUrl);
        Navigator.launch(getActivity(), NavigationUrls.openUrlAction, bundle);
    }

    /**
     * Opens the "cinemalist" route, passing the arguments under the keys movieid, cerf, lang and
     * ver.
     */
    public void navToCinemalist(final String movieId, final String cerf,
                                final String lang, final String version) {
        Bundle params = new Bundle();
        params.putString("movieid", movieId);
        params.putString("cerf", cerf);
        params.putString("lang", lang);
        params.putString("ver", version);
        Navigator.launch(getActivity(), "cinemalist", params);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onFilterViewShow(View anchorView, String filterName) {
        onPageButtonClick("nowShowingList_Filter_Click");
        // scroll the filter to the top
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Scrolls the filter row to the top with no offset before the filter view is told to show,
        // with anchorView passed along. filterItem is dereferenced without a null check, so it
        // must already exist; it does once showFilterView has built it.
        linearLayoutManager.scrollToPositionWithOffset(recyclerAdapter.indexOfItem(FilterItem.class), 0);

        if (filterItem.getViewHolder() != null
                && ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView != null) {
            ((FilterItem.ViewHolder) filterItem.getViewHolder())
                    .filterView.filterViewShowCallback(anchorView, filterName);
        }
    }

    @Override
    public void onFilterItemSelect(String selectedItem) {
        // Calls onRefresh first, which runs presenter.loadAll, and then presenter.applyFilters.
        onRefresh();
        presenter.applyFilters();
    }

    @Override
    public boolean isEnableUT() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean needCallLeavePage() {
        return false;
    }

    @Override
    public void onRefresh() {
        presenter.loadAll();
    }

    @Override
    public void onEventListener(String state, View v) {
        // In CoreState the button belongs to the inline empty row under the filter. An untouched
        // filter reloads everything, and a changed filter is reset and re-applied. If the filter
        // item is missing or unbound in CoreState, nothing happens. In any other state the
        // full-screen button reloads everything.
        if ("CoreState".equals(getState())) {
            if (filterItem != null && filterItem.getViewHolder() != null) {
                if (((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.isOrigin()) {
                    presenter.loadAll();
                } else {
                    ((FilterItem.ViewHolder) filterItem.getViewHolder()).filterView.reset();
                    presenter.applyFilters();
                }
            }
        } else {
            presenter.loadAll();
        }
    }

    @Override
    public void showEmpty() {
        refreshLayout.setRefreshing(false);
        // When the filter row is in the list, the list stays visible so the user can clear
        // filters. The film rows are then replaced by an inline empty row anchored to the filter's
        // view, with item offsets turned off. Otherwise the full-screen empty state is shown.
        if (recyclerAdapter.indexOfItem(FilterItem.class) >= 0) {
            showState("CoreState");

            StateItem stateItem = new StateItem("EmptyState", this);
            stateItem.setStateProperty(filterProperty);
            if (filterItem != null && filterItem.getViewHolder() != null) {
                stateItem.setAnchorView(((FilterItem.ViewHolder) filterItem.getViewHolder()).itemView);
            }
            recyclerAdapter.removeItem(FilmBookItem.class);
            recyclerAdapter.removeItem(StateItem.class);
            recyclerAdapter.removeItem(AliLogoItem.class);
            recyclerItemDecoration.setOffsetsEnabled(false);
            recyclerAdapter.addItem(stateItem);
            recyclerAdapter.notifyDataSetChanged();
        } else {
            showState(filterProperty);
        }

    }

    @Override
    public void showException(boolean inCore, int errCode, String msg) {
        refreshLayout.setRefreshing(false);
        // An error during a load while the list is already shown only raises a toast and keeps the
        // content. Otherwise error code 1 picks the network-error state, and any other code picks
        // the generic exception state.
        if (inCore && "CoreState".equals(getState())) {
            showToast(R.string.common_error, LENGTH_SHORT);
        } else {
            if (1 == errCode) {
                showState("NetErrorState");
            } else {
                showState("ExceptionState");
            }
        }
    }

    public List<FilmMo> getFilmList() {
        // Returns null until the presenter has been created.
        return presenter == null ? null : presenter.getFilms();
    }

    @Override
    public void showWarningView(final TheatreNoticeMo mo) {
        // The warning row is added at index 0, but only when the adapter already holds rows and mo
        // is not null; otherwise any old warning is just removed.
        recyclerAdapter.removeItem(WarningItem.class);
        if (!EmptyUtils.isEmpty(recyclerAdapter.getItemData()) && mo != null) {
            recyclerItemDecoration.setEdgeFlag(true);

            WarningItem warningItem = new WarningItem(new TheatreMo(mo), this);
            recyclerAdapter.addItem(0, warningItem);
            recyclerAdapter.notifyDataSetChanged();
        }

    }
}
