/*
 * Presents the now-playing screen and offers to switch to the city the device is in. loadAll runs
 * three independent requests for the user's region: banners, the film list with its filter
 * definitions, and a theatre notice. Each is an inner LceeSimpleUseCase whose callbacks store
 * results in presenter fields and update the view. Showing the view also starts a chain that
 * requests a device location, asks the server for its region, and stores that in RegionService as
 * the located region. The chain then loads the region list and prompts to switch when the located
 * city appears in it. Pop-up banners are offered once per id and version through PrefsCache.
 */
package ticketnew.android.presenter.film;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ticketnew.android.biz.banner.BannerBusinessService;
import ticketnew.android.biz.banner.BannerRequest;
import ticketnew.android.biz.banner.BannerResponse;
import ticketnew.android.biz.film.FilmBusinessService;
import ticketnew.android.biz.film.FilmListResponse;
import ticketnew.android.biz.region.QueryUserRegionResponse;
import ticketnew.android.biz.region.RegionService;
import ticketnew.android.biz.region.RegionsResponse;
import ticketnew.android.business.location.LocationService;
import ticketnew.android.business.location.LocationService.LocationCallback;
import ticketnew.android.business.location.RegionLocation;
import ticketnew.android.business.presenter.LceeSimpleUseCase;
import ticketnew.android.commonui.component.lcee.LceeBasePresenter;
import ticketnew.android.commonui.widget.banner.BannerView;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.model.cinema.TheatreNoticeMo;
import ticketnew.android.model.common.FilterMo;
import ticketnew.android.model.film.FilmMo;
import ticketnew.android.model.region.RegionMo;
import ticketnew.android.utils.EmptyUtils;
import ticketnew.android.utils.PrefsCache;
import ticketnew.android.view.film.FilmDialogView;

public class NowplayingListPresenter extends LceeBasePresenter<FilmDialogView> implements LocationCallback {

    private LocationUseCase locationUseCase = new LocationUseCase();
    private RegionListUseCase regionListUseCase = new RegionListUseCase();
    private BannerUseCase bannerUseCase = new BannerUseCase();
    private WarningTipsUseCase warningTipsUseCase = new WarningTipsUseCase();
    private NowplayingListUseCase nowplayingUseCase = new NowplayingListUseCase();
    private RegionService regionService = RegionService.getInstance();
    private BannerBusinessService bannerService = new BannerBusinessService();
    private FilmBusinessService filmService = new FilmBusinessService();
    private LocationService locationManager = LocationService.getInstance();
    /**
     * Last non-null device location; LocationUseCase reads its coordinates, so it has to be set
     * before that use case loads.
     */
    private RegionLocation location;
    private RegionMo userRegion;
    /**
     * Set to true by any film result, whether content, empty or error; until then applyFilters
     * returns false and leaves the view alone.
     */
    private boolean filmsLoaded;// 主要是解决在内容未加载完毕的情况下的filter处理；
    /**
     * Full region list, used to check that the located city is one of the offered regions.
     */
    private List<RegionMo> regions;
    private List<FilmMo> films;
    private List<FilterMo> filters;
    private TheatreNoticeMo theatreNotice;

    public NowplayingListPresenter(Bundle param) {
        super();
        filmsLoaded = false;
        userRegion = RegionService.getInstance().getUserRegion();
    }

    @Override
    protected void onViewInited() {
        // Starts the locate-and-prompt chain, allowing it to request a location and load regions,
        // then loads the screen data independently.
        promptLocateRegion(true);
        loadAll();
    }

    @Override
    public void detachView() {
        super.detachView();
        bannerService.cancel();
        filmService.cancel();
    }

    /**
     * With no located region, it only requests a location, and only when locateRegion is true.
     * Equal located and user regions end it. Otherwise it needs the region list and prompts only
     * on a name match. The chain's callbacks pass false, so that pass never requests a location or
     * reloads regions, which keeps the chain from looping.
     */
    private void promptLocateRegion(boolean locateRegion) {
        RegionMo locateRegionMo = RegionService.getInstance().getlocateRegion();
        if (locateRegionMo == null) {
            if (locateRegion) {
                locationManager.requestLocation(this);
            }
            return;
        }
        // Compares against RegionService's current user region, not the userRegion field, so a
        // switch made since construction counts.
        if (RegionService.getInstance().getUserRegion().equals(locateRegionMo)) {
            return;//定位城市和用户选定城市相同；
        }

        // With no region list yet, it is loaded first when locating is allowed; RegionListUseCase
        // calls back here once the list arrives.
        if (EmptyUtils.isEmpty(regions) && locateRegion) {
            regionListUseCase.loadData();
            return;
        }
        // A located name found in the list shows the prompt. A name missing from the list, or an
        // empty list on a pass with false, shows nothing.
        if (!EmptyUtils.isEmpty(regions)) {
            boolean valid = false;
            for (int index = 0; index < regions.size(); index++) {
                if (TextUtils.equals(locateRegionMo.name, regions.get(index).name)) {
                    valid = true;
                    break;
                }
            }
            if (valid && isViewAttached()) {
                // Yes hands the located region to RegionChangeListener; No gets a null listener.
                getView().showAlert("",
                        "You are in " + locateRegionMo.name + ", Do you want to change to current city?",
                        "Yes", new RegionChangeListener(this, locateRegionMo), "No",
                        null);
            }
        }
    }

    /**
     * Shows loading once and fires the banner, film and notice requests together; the location
     * chain is not restarted here.
     */
    public void loadAll() {
        if (isViewAttached()) {
            getView().showLoading();
        }
        bannerUseCase.loadData();
        nowplayingUseCase.loadData();
        warningTipsUseCase.loadData();
    }

    /**
     * Returns false and leaves the view alone until a film result has arrived, and true after
     * that. A selection passes a film when it is empty, equals "All" in any case, or is contained
     * in the film's field. With 2 filters they are language then version; with 3, genre is third
     * and films lacking it fail. Any other count, or no view, shows the full list.
     */
    public boolean applyFilters() {
        if (!filmsLoaded)
            return false;
        Map<String, String> filterFields = null;
        if (isViewAttached()) {
            filterFields = getView().getFilterParams();
        }
        // Defaults to the stored list itself, shown as is when no filtering branch applies.
        List<FilmMo> newFilterFilms = films;
        if (filterFields != null && filters != null && filters.size() == 2) {
            newFilterFilms = new ArrayList<>();
            String languageField = filterFields.get(filters.get(0).name);
            String versionField = filterFields.get(filters.get(1).name);
            int filmCount = films.size();
            for (int i = 0; i < filmCount; i++) {
                FilmMo film = films.get(i);
                if ((TextUtils.isEmpty(languageField) || languageField.equalsIgnoreCase("All") || film.languages.contains(languageField)) &&
                        (TextUtils.isEmpty(versionField) || versionField.equalsIgnoreCase("All") || film.versions.contains(versionField))) {
                    newFilterFilms.add(film);
                }
            }
        } else if (filterFields != null && filters != null && filters.size() == 3) {
            newFilterFilms = new ArrayList<>();
            String languageField = filterFields.get(filters.get(0).name);
            String versionField = filterFields.get(filters.get(1).name);
            String genreField = filterFields.get(filters.get(2).name);
            int filmCount = films.size();
            for (int i = 0; i < filmCount; i++) {
                FilmMo film = films.get(i);
                if ((TextUtils.isEmpty(languageField) || languageField.equalsIgnoreCase("All") || film.languages.contains(languageField)) &&
                        (TextUtils.isEmpty(versionField) || versionField.equalsIgnoreCase("All") || film.versions.contains(versionField)) &&
                        (TextUtils.isEmpty(genreField) || genreField.equalsIgnoreCase("All") || film.genres.contains(genreField))) {
                    newFilterFilms.add(film);
                }
            }
        }

        if (isViewAttached()) {
            // For example, if no film's versions contain the chosen version, the result is empty
            // and the empty state is shown.
            if (EmptyUtils.isEmpty(newFilterFilms)) {
                getView().showEmpty();
            } else {
                getView().showFilmList(newFilterFilms);
            }
        }

        return true;
    }

    /**
     * Reloads banners, films and notice only when RegionService reports a region that is not equal
     * to the cached one, such as after RegionChangeListener sets the located city.
     */
    public void refreshIfRegionChanged() {
        RegionMo newRegion = RegionService.getInstance().getUserRegion();
        if (!userRegion.equals(newRegion)) {
            userRegion = newRegion;
            loadAll();
        }
    }

    public List<FilmMo> getFilms() {
        return films;
    }


    @Override
    public void onLocationResult(RegionLocation location) {
        if (location != null) {
            this.location = location;
            locationUseCase.loadData();
        }
    }

    class NowplayingListUseCase extends LceeSimpleUseCase {
        @Override
        protected void realRequestData() {
            // Fetches the now-playing films and filter definitions for userRegion.
            filmService.queryMoviesByCity(userRegion.id, this);
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            if (response == null)
                return true;
            FilmListResponse data = (FilmListResponse) response.response;
            return (data == null || EmptyUtils.isEmpty(data.movies));
        }

        @Override
        protected void showContent(HermesResponse response) {
            if (isViewAttached()) {
                FilmListResponse data = (FilmListResponse) response.response;
                films = data.movies;
                filters = data.filters;
                if (!EmptyUtils.isEmpty(data.filters) && isViewAttached()) {
                    getView().showFilterView(data.filters);
                }
                if (isViewAttached()) {
                    getView().showWarningView(theatreNotice);
                }
                // Set before applyFilters, which would otherwise return at once.
                filmsLoaded = true;
                applyFilters();
            }
        }

        @Override
        protected void showEmpty(HermesResponse response) {
            if (isViewAttached()) {
                EmptyUtils.clear(films);
                EmptyUtils.clear(filters);
                // Marks loading done even for empty or failed results, so later filter changes
                // still update the view instead of being ignored.
                filmsLoaded = true;
                if (isViewAttached()) {
                    getView().showEmpty();
                }
            }
        }

        @Override
        protected void showException(boolean vaild, int code, String reason) {
            if (isViewAttached()) {
                EmptyUtils.clear(films);
                EmptyUtils.clear(filters);
                filmsLoaded = true;
                if (isViewAttached()) {
                    getView().showException(vaild, code, reason);
                }
            }
        }
    }

    class WarningTipsUseCase extends LceeSimpleUseCase {
        @Override
        protected void realRequestData() {
            // Fetches the theatre notice; the film callback re-sends the stored one, so empty and
            // failed results clear it.
            bannerService.queryNotice(userRegion.id, this);
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            TheatreNoticeMo mo = (TheatreNoticeMo) response.response;
            return response.response == null || TextUtils.isEmpty(mo.title);
        }

        @Override
        protected void showContent(HermesResponse response) {
            if (isViewAttached() && response.response != null) {
                theatreNotice = (TheatreNoticeMo) response.response;
                if (isViewAttached()) {
                    getView().showWarningView(theatreNotice);
                }
            }
        }

        @Override
        protected void showEmpty(HermesResponse response) {
            theatreNotice = null;
            if (isViewAttached()) {
                getView().showWarningView(null);
            }
        }

        @Override
        protected void showException(boolean vaild, int code, String reason) {
            theatreNotice = null;
            if (isViewAttached()) {
                getView().showWarningView(null);
            }
        }
    }

    /**
     * Loads all regions; when they arrive, the prompt check runs again.
     */
    class RegionListUseCase extends LceeSimpleUseCase {

        @Override
        protected void realRequestData() {
            regionService.queryRegions(this);
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            // Never reports empty; showContent handles a null payload by returning early.
            return false;
        }

        @Override
        protected void showContent(HermesResponse response) {
            RegionsResponse data = (RegionsResponse) response.response;
            if (data == null)
                return;
            // Stores the list, records its size in PrefsCache, and re-runs the prompt with false,
            // which can now match names without triggering another load.
            NowplayingListPresenter.this.regions = data.all;
            PrefsCache.getInstance().putInt("KEY_REGION_COUNT", regions.size());
            promptLocateRegion(false);
        }

        @Override
        protected void showEmpty(HermesResponse response) {
        }

        @Override
        protected void showException(boolean vaild, int code, String reason) {
        }
    }

    /**
     * Returns the first pop-up banner not yet marked seen and marks it, so each one is offered
     * once. For banners A (seen), B and C (unseen), it returns B, and the next call returns C.
     * Once all are seen, it returns null and stores nothing.
     */
    private BannerView.BannerInfo pickUnseenBanner(List<BannerView.BannerInfo> popupBanners) {
        if (EmptyUtils.isEmpty(popupBanners)) {
            return null;
        }
        BannerView.BannerInfo info = null;

        count_loop:
        for (int index = 0; index < popupBanners.size(); index++) {
            BannerView.BannerInfo one = popupBanners.get(index);
            if (!isBannerSeen(one)) {
                info = one;
                break count_loop;
            }
        }

        markBannerSeen(info);
        return info;
    }

    private boolean isBannerSeen(BannerView.BannerInfo banner) {
        if (banner != null) {
            // Keyed by id + bannerVersion; a missing key reads as unseen.
            return PrefsCache.getInstance().getBoolean(banner.id + banner.bannerVersion, false);
        }
        return false;
    }

    private void markBannerSeen(BannerView.BannerInfo banner) {
        if (banner != null) {
            PrefsCache.getInstance().putBoolean(banner.id + banner.bannerVersion, true);
        }
    }

    class BannerUseCase extends LceeSimpleUseCase {
        @Override
        protected void realRequestData() {
            // Requests top and pop-up banners in one call, with the two position names joined by
            // "|".
            bannerService.queryHomeBanner(userRegion.id,
                    BannerRequest.PositionEnum.INDEX_TOP.desc + "|" + BannerRequest.PositionEnum.INDEX_POP.desc,
                    this);
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            return EmptyUtils.isEmpty((BannerResponse) response.response);
        }

        @Override
        protected void showContent(HermesResponse response) {
            if (isViewAttached()) {
                List<BannerView.BannerInfo> topBanners = new ArrayList<>();
                List<BannerView.BannerInfo> popupBanners = new ArrayList<>();
                BannerResponse data = (BannerResponse) response.response;
                int count = data == null ? 0 : data.size();
                for (int index = 0; index < count; index++) {
                    BannerView.BannerInfo bannerInfo = new BannerView.BannerInfo();
                    bannerInfo.url = data.get(index).url;
                    bannerInfo.actionUrl = data.get(index).redirectUrl;
                    bannerInfo.bannerVersion = data.get(index).bannerVersion;
                    bannerInfo.id = data.get(index).id;
                    bannerInfo.position = data.get(index).position;
                    // Only the position "INDEX_TOP" goes to the top list; any other position is
                    // treated as a pop-up.
                    if (bannerInfo.position.equals("INDEX_TOP")) {
                        topBanners.add(bannerInfo);
                    } else {
                        popupBanners.add(bannerInfo);
                    }
                }
                if (isViewAttached()) {
                    getView().showBanner(topBanners);
                }
                if (isViewAttached()) {
                    // The pick marks the banner seen before the view receives it.
                    getView().popBanner(pickUnseenBanner(popupBanners));
                }
            }
        }

        @Override
        protected void showEmpty(HermesResponse response) {
            if (isViewAttached()) {
                getView().showBanner(null);
                getView().popBanner(null);
            }
        }

        @Override
        protected void showException(boolean vaild, int code, String reason) {
            if (isViewAttached()) {
                getView().showBanner(null);
                getView().popBanner(null);
            }
        }
    }

    /**
     * Turns the device location into a server-side region, stores it as the located region, then
     * loads the region list so the prompt check can run.
     */
    class LocationUseCase extends LceeSimpleUseCase {
        @Override
        protected void realRequestData() {
            // Relies on onLocationResult having set location first.
            RegionService.getInstance().queryUserRegionFormServer(location.latitude, location.longitude, this);
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            return false;
        }

        @Override
        protected void showContent(HermesResponse response) {
            QueryUserRegionResponse userRegionResponse = (QueryUserRegionResponse) response.response;
            // A null payload ends the chain without a prompt.
            if (userRegionResponse == null)
                return;
            RegionMo regionMo = new RegionMo(userRegionResponse.id, userRegionResponse.name);
            RegionService.getInstance().setlocateRegion(regionMo);
            regionListUseCase.loadData();
        }

        @Override
        protected void showEmpty(HermesResponse response) {
        }

        @Override
        protected void showException(boolean vaild, int code, String reason) {
        }
    }
}
