/*
 * Drives the cinema list screen: it loads a banner strip and the region's cinema list, then
 * filters and sorts the cinemas by the choices the view reports. loadCinemas starts the banner
 * request at once. On the first run the cinema request waits for the location callback to store
 * coordinates; later runs start it straight away. A cinema reply supplies theatres and filters, a
 * built sort filter is put in front, and applyFilters turns the view's selections into the list
 * shown. Detaching the view cancels both services' requests.
 */
package ticketnew.android.presenter.cinema;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import ticketnew.android.biz.banner.BannerBusinessService;
import ticketnew.android.biz.banner.BannerRequest;
import ticketnew.android.biz.banner.BannerResponse;
import ticketnew.android.biz.cinema.CinemaBusinessService;
import ticketnew.android.biz.cinema.CinemaListResponse;
import ticketnew.android.biz.region.RegionService;
import ticketnew.android.business.location.LocationService;
import ticketnew.android.business.location.RegionLocation;
import ticketnew.android.business.presenter.LceeSimpleUseCase;
import ticketnew.android.commonui.component.lcee.LceeBasePresenter;
import ticketnew.android.commonui.widget.banner.BannerView;
import ticketnew.android.hermes.domain.HermesInterceptor;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.model.cinema.TheatreMo;
import ticketnew.android.model.common.FilterMo;
import ticketnew.android.model.region.RegionMo;
import ticketnew.android.ui.R;
import ticketnew.android.utils.EmptyUtils;
import ticketnew.android.view.CinemaView;

public class CinemaListPresenter extends LceeBasePresenter<CinemaView> implements LocationService.LocationCallback {

    /**
     * Unfiltered cinemas from the last list reply; applyFilters builds a new list from it instead
     * of removing entries, so changing filters never shrinks it.
     */
    public List<TheatreMo> theatres;
    public List<FilterMo> filters;
    public ArrayList<TheatreMo> recentCinemas;
    private BannerUseCase bannerUseCase;
    private CinemaListUseCase cinemaListUseCase;
    private BannerBusinessService bannerService;
    private CinemaBusinessService cinemaService;
    /**
     * Region whose id both requests send; onUserRegionChanged replaces it and reloads.
     */
    private RegionMo userRegion;
    /**
     * True until the first location result arrives, so only the first load waits for location.
     */
    private boolean locationPending = true;
    /**
     * Labels from the theatre_sort resource array; buildDefaultSortFilter turns these into the
     * sort choices.
     */
    private String[] sortOptions;
    /**
     * Both stay 0 when location is missing, and buildDefaultSortFilter reads 0,0 as no location
     * known.
     */
    private double latitude = 0;
    private double longitude = 0;

    public CinemaListPresenter(Bundle bundle) {
        recentCinemas = new ArrayList<>();

        Context app = AppInfo.getInstance().getApplication();
        sortOptions = app.getResources().getStringArray(R.array.theatre_sort);

        bannerUseCase = new BannerUseCase();
        cinemaListUseCase = new CinemaListUseCase();
        bannerService = new BannerBusinessService();
        cinemaService = new CinemaBusinessService();
        userRegion = RegionService.getInstance().getUserRegion();
    }

    @Override
    protected void onViewInited() {
        loadCinemas();
    }

    @Override
    public void detachView() {
        super.detachView();
        bannerService.cancel();
        cinemaService.cancel();
    }

    public void loadCinemas() {
        // The banner and cinema requests run independently; a banner failure only clears the
        // banner, not the list.
        getView().showLoading();
        bannerUseCase.loadData();
        // After the first location result, location is not asked for again and the stored
        // coordinates are reused.
        if (locationPending) {
            LocationService.getInstance().requestLocation(this);
        } else {
            cinemaListUseCase.loadData();
        }
    }

    /**
     * Keeps a theatre only if every selected entry other than the sort entry has the value ALL or
     * the name of one of the theatre's supports, then sorts by the chosen sort label. With no
     * filter map, the full list is shown unsorted. Example: selections {Format: IMAX, Default
     * Sort: Nearest} keep a theatre with supports [IMAX, 3D] and drop one with [3D] or with no
     * supports.
     */
    public void applyFilters() {
        Map<String, String> mutableFilterParam = getView().getFilterParams();
        List<TheatreMo> mutableTheatres = theatres;
        if (mutableFilterParam != null) {
            mutableTheatres = new ArrayList<>();
            for (int i = 0; i < theatres.size(); i++) {
                TheatreMo theatre = theatres.get(i);
                boolean excluded = false;
                if (!EmptyUtils.isEmpty(theatre.supports)) {
                    List<String> supports = new ArrayList<>(theatre.supports.size());
                    for (int j = 0; j < theatre.supports.size(); j++) {
                        supports.add(theatre.supports.get(j).name);
                    }
                    for (Map.Entry<String, String> entry: mutableFilterParam.entrySet()) {
                        // The sort entry's value is a sort label, not a feature, so this check
                        // skips it.
                        if (!"ALL".equalsIgnoreCase(entry.getValue()) && !supports.contains(entry.getValue()) && !"default sort".equalsIgnoreCase(entry.getKey())) {
                            excluded = true;
                            break;
                        }
                    }
                } else {
                    // A theatre without supports passes only when every non-sort value is ALL.
                    for (Map.Entry<String, String> entry : mutableFilterParam.entrySet()) {
                        if (!"ALL".equalsIgnoreCase(entry.getValue()) && !"default sort".equalsIgnoreCase(entry.getKey())) {
                            excluded = true;
                            break;
                        }
                    }
                }

                if (!excluded) {
                    mutableTheatres.add(theatre);
                }
            }
        }

        // Covers both a reply with no cinemas and filters that matched none.
        if (EmptyUtils.isEmpty(mutableTheatres)) {
            getView().showEmpty();
        } else {
            if (mutableFilterParam != null) {
                for (Map.Entry<String, String> entry : mutableFilterParam.entrySet()) {
                    if ("default sort".equalsIgnoreCase(entry.getKey())) {
                        // Labels are matched case-sensitively, unlike the key and ALL checks; any
                        // other label only moves favorites to the front.
                        switch (entry.getValue()) {
                            case "Nearest":
                                // Collections.sort is stable, so the favorite sort keeps the
                                // distance order inside each group. Example: A (favorite, distance
                                // 5), B (1), C (favorite, 2) sort to B, C, A by distance, then to
                                // C, A, B.
                                Collections.sort(mutableTheatres, new DistanceComparator());
                                Collections.sort(mutableTheatres, new FavoriteComparator());
                                break;

                            case "A-Z":
                                Collections.sort(mutableTheatres, new NameComparator());
                                Collections.sort(mutableTheatres, new FavoriteComparator());
                                break;

                            default:
                                Collections.sort(mutableTheatres, new FavoriteComparator());
                        }
                    }
                }
            }

            getView().showCinemaList(mutableTheatres);
        }
    }

    public void onUserRegionChanged() {
        RegionMo regionMo = RegionService.getInstance().getUserRegion();
        // Reloads only when the current region differs in id or name, so picking the same region
        // again does nothing.
        if (!userRegion.equals(regionMo)) {
            userRegion = regionMo;
            loadCinemas();
        }
    }

    @Override
    public void onLocationResult(RegionLocation location) {
        // Cleared first, so later loadCinemas calls skip the location request.
        locationPending = false;
        if (location == null) {
            // A failed lookup still loads the list, with 0,0 marking location as unknown.
            this.latitude = 0;
            this.longitude = 0;
        } else {
            this.latitude = location.latitude;
            this.longitude = location.longitude;
        }
        cinemaListUseCase.loadData();
    }

    /**
     * Builds the Default Sort filter from the sort labels, skipping null entries; with no
     * coordinates, the label at index 1 is set to null and so left out.
     */
    public FilterMo buildDefaultSortFilter() {
        if (latitude == 0 && longitude == 0) {
            sortOptions[1] = null; // no location known
        }

        FilterMo filterSort = new FilterMo();
        filterSort.name = "Default Sort";
        filterSort.values = new ArrayList<>();
        for (String sort : sortOptions) {
            if (sort != null) {
                FilterMo.Value value = new FilterMo.Value();
                value.name = sort;
                filterSort.values.add(value);
            }
        }

        return filterSort;
    }

    public void pushRecentCinema(TheatreMo cinema) {
        // Removes an earlier equal entry, judged by TheatreMo's equals, so the cinema appears
        // once, at the front.
        if (recentCinemas.contains(cinema)) {
            recentCinemas.remove(cinema);
        }
        recentCinemas.add(0, cinema);

        saveCinemaList(recentCinemas);
    }

    public void saveCinemaList(List<TheatreMo> cinemas) {
        new Gson().toJson(cinemas);
    }

    class DistanceComparator implements Comparator<TheatreMo> {

        @Override
        public int compare(TheatreMo o1, TheatreMo o2) {
            return compareByDistance(o1, o2);
        }

        public int compareByDistance(TheatreMo cinema1, TheatreMo cinema2) {
            // A distance of -1 maps to Double.MAX_VALUE, so cinemas without a distance sort after
            // all others.
            return Double.compare(cinema1.distance == -1 ? Double.MAX_VALUE : cinema1.distance, cinema2.distance == -1 ? Double.MAX_VALUE : cinema2.distance);
        }
    }

    class NameComparator implements Comparator<TheatreMo> {

        @Override
        public int compare(TheatreMo o1, TheatreMo o2) {
            return compareByName(o1, o2);
        }

        public int compareByName(TheatreMo cinema1, TheatreMo cinema2) {
            // Ignores case, so "alpha" sorts before "Beta".
            return cinema1.name.compareToIgnoreCase(cinema2.name);
        }
    }

    class FavoriteComparator implements Comparator<TheatreMo> {

        @Override
        public int compare(TheatreMo o1, TheatreMo o2) {
            return compareByFavorite(o1, o2);
        }

        public int compareByFavorite(TheatreMo cinema1, TheatreMo cinema2) {
            // Same as comparing the two flags; equal flags give 0, so a stable sort keeps the
            // earlier order, otherwise the favorite comes first.
            if (!cinema1.favorite == !cinema2.favorite) {
                return 0;
            }
            return cinema1.favorite ? -1 : 1;
        }
    }

    /**
     * Loads the banner strip for the user's region at the cinema position; empty or failed replies
     * call showBanner(null) and leave the cinema list alone.
     */
    class BannerUseCase extends LceeSimpleUseCase {

        @Override
        protected void realRequestData() {
            // The region id is read when the request runs, so a changed region applies on the next
            // load.
            bannerService.queryHomeBanner(userRegion.id, BannerRequest.PositionEnum.CINEMA.desc, this);
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            BannerResponse banners = (BannerResponse) response.response;
            return EmptyUtils.isEmpty(banners);
        }

        @Override
        protected void showContent(HermesResponse response) {
            // Replies that arrive after the view detaches are dropped here.
            if (CinemaListPresenter.this.isViewAttached()) {
                List<BannerView.BannerInfo> bannerInfos = new ArrayList<>();
                BannerResponse banners = (BannerResponse) response.response;
                // A null banner list counts as size 0 and yields an empty strip.
                int sz = banners == null ? 0 : banners.size();
                for (int i = 0; i < sz; i++) {
                    BannerView.BannerInfo bannerInfo = new BannerView.BannerInfo();
                    bannerInfo.url = banners.get(i).url;
                    // Each banner's redirect url becomes the action url of its strip entry.
                    bannerInfo.actionUrl = banners.get(i).redirectUrl;
                    bannerInfos.add(bannerInfo);
                }

                CinemaListPresenter.this.getView().showBanner(bannerInfos);
            }
        }

        @Override
        protected void showEmpty(HermesResponse response) {
            CinemaListPresenter.this.getView().showBanner(null);
        }

        @Override
        protected void showException(boolean isNetworkError, int errorCode, String errorMsg) {
            CinemaListPresenter.this.getView().showBanner(null);
        }
    }

    /**
     * Fetches cinemas for the region and the stored coordinates, passing itself as both the
     * callback and the interceptor; its process hook does nothing.
     */
    class CinemaListUseCase extends LceeSimpleUseCase implements HermesInterceptor {

        @Override
        protected void realRequestData() {
            // The first call comes from onLocationResult, after the coordinates are set.
            cinemaService.queryCinemaListByCity(userRegion.id, latitude, longitude, this, this);
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            // A null reply, a null body and an empty cinema list all count as empty.
            if (response == null) return true;
            CinemaListResponse cinemaList = (CinemaListResponse) response.response;
            return cinemaList == null || EmptyUtils.isEmpty(cinemaList.cinemas);
        }

        @Override
        protected void showContent(HermesResponse response) {
            if (CinemaListPresenter.this.isViewAttached()) {
                CinemaListResponse cinemaList = (CinemaListResponse) response.response;

                // filters and cinemaList.filters are the same list object, so the view receives
                // the sort filter at position 0. The emptiness check below therefore passes
                // whenever the insert has run, even for a reply without filters.
                if (cinemaList.filters == null) cinemaList.filters = new ArrayList<>();
                filters = cinemaList.filters;
                filters.add(0, buildDefaultSortFilter());
                // Stored before applyFilters, which reads theatres together with the view's
                // selections.
                theatres = cinemaList.cinemas;

                if (!EmptyUtils.isEmpty(cinemaList.filters)) {
                    CinemaListPresenter.this.getView().showFilterView(cinemaList.filters);
                }

                applyFilters();
            }
        }

        @Override
        protected void showEmpty(HermesResponse response) {
            if (CinemaListPresenter.this.isViewAttached()) {
                // Clearing both lists keeps data from an earlier reply from being reused once the
                // list is empty or has failed.
                EmptyUtils.clear(theatres);
                EmptyUtils.clear(filters);
                CinemaListPresenter.this.getView().showEmpty();
            }
        }

        @Override
        protected void showException(boolean isNetworkError, int errorCode, String errorMsg) {
            if (CinemaListPresenter.this.isViewAttached()) {
                EmptyUtils.clear(theatres);
                EmptyUtils.clear(filters);
                CinemaListPresenter.this.getView().showException(isNetworkError, errorCode, errorMsg);
            }
        }

        @Override
        public void process(HermesResponse response) {
        }
    }

}
