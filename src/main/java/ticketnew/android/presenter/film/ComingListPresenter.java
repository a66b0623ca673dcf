/*
 * Presents the upcoming-films screen. loadAll starts three independent requests for the user's
 * region: an awaited-movies strip, the film list with its filter definitions, and a theatre
 * notice. Each request is an inner LceeSimpleUseCase whose callbacks store results in the
 * presenter's fields and update the view. The notice is kept in theatreNotice so that the film and
 * awaited callbacks, which may finish later, can re-send it. Film results feed applyFilters, which
 * matches the view's selected filter values against each film and shows either the matches or the
 * empty state.
 */
package ticketnew.android.presenter.film;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ticketnew.android.biz.banner.BannerBusinessService;
import ticketnew.android.biz.cinema.AwaitedMovieResponse;
import ticketnew.android.biz.film.FilmBusinessService;
import ticketnew.android.biz.film.FilmListResponse;
import ticketnew.android.biz.region.RegionService;
import ticketnew.android.business.presenter.LceeSimpleUseCase;
import ticketnew.android.commonui.component.lcee.LceeBasePresenter;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.model.cinema.TheatreNoticeMo;
import ticketnew.android.model.common.FilterMo;
import ticketnew.android.model.film.FilmMo;
import ticketnew.android.model.film.MovieDTO;
import ticketnew.android.model.region.RegionMo;
import ticketnew.android.utils.DateUtils;
import ticketnew.android.utils.EmptyUtils;
import ticketnew.android.view.film.FilmView;

public class ComingListPresenter extends LceeBasePresenter<FilmView> {
    /**
     * Unfiltered list from the last film response; every applyFilters branch reads from it, so
     * changing a selection needs no new request.
     */
    private List<FilmMo> films;
    /**
     * Filter definitions from the same response; their count picks which selections applyFilters
     * reads, and each one's name is the key into the view's selection map.
     */
    private List<FilterMo> filters;
    private List<MovieDTO> awaitedMovies;
    /**
     * Last notice from WarningTipsUseCase, or null after an empty or failed notice request;
     * re-sent to the view when the film or awaited callbacks complete.
     */
    private TheatreNoticeMo theatreNotice;
    /**
     * Region whose id every request uses; refreshIfRegionChanged compares it with RegionService's
     * current region.
     */
    private RegionMo userRegion;
    private AwaitedMovieUseCase awaitedMovieUseCase = new AwaitedMovieUseCase();
    private NowplayingListUseCase nowplayingUseCase = new NowplayingListUseCase();
    private WarningTipsUseCase warningTipsUseCase = new WarningTipsUseCase();
    private FilmBusinessService filmService = new FilmBusinessService();
    private BannerBusinessService bannerService = new BannerBusinessService();

    /**
     * Captures the user region now, so requests keep using it until refreshIfRegionChanged sees a
     * different one.
     */
    public ComingListPresenter(Bundle param) {
        super();
        userRegion = RegionService.getInstance().getUserRegion();
    }

    @Override
    protected void onViewInited() {
        loadAll();
    }

    @Override
    public void detachView() {
        super.detachView();
        filmService.cancel();
    }

    public List<FilmMo> getFilms() {
        return films;
    }

    /**
     * Shows loading once, then fires all three requests without waiting; their callbacks can
     * arrive in any order, which is why more than one of them re-applies the notice.
     */
    public void loadAll() {
        if (isViewAttached()) {
            getView().showLoading();
        }
        awaitedMovieUseCase.loadData();
        nowplayingUseCase.loadData();
        warningTipsUseCase.loadData();
    }

    public void refreshNowplaying() {
        if (isViewAttached()) {
            getView().showLoading();
        }
        nowplayingUseCase.loadData();
    }

    /**
     * A selection passes a film when it is empty, equals "All" in any case, or is contained in the
     * film's matching field, and every read selection must pass. With 2 filters they are language
     * then version; 3 adds release; with 4, genre is third and release fourth. Any other count, or
     * a null selection map, leaves the list unfiltered.
     */
    public void applyFilters() {
        Map<String, String> filterFields = null;
        if (isViewAttached()) {
            filterFields = getView().getFilterParams();
        }
        List<FilmMo> newFilterFilms = new ArrayList<>();
        if (filterFields != null && filters != null && filters.size() == 2) {
            String languageField = filterFields.get(filters.get(0).name);
            String outletField = filterFields.get(filters.get(1).name);
            int filmCount = films.size();
            for (int i = 0; i < filmCount; i++) {
                FilmMo film = films.get(i);
                if ((TextUtils.isEmpty(languageField) || languageField.equalsIgnoreCase("All") || film.languages.contains(languageField)) &&
                        (TextUtils.isEmpty(outletField) || outletField.equalsIgnoreCase("All") || film.versions.contains(outletField))) {
                    newFilterFilms.add(film);
                }
            }
        } else if (filterFields != null && filters != null && filters.size() == 3) {
            String languageField = filterFields.get(filters.get(0).name);
            String outletField = filterFields.get(filters.get(1).name);
            String releaseField = filterFields.get(filters.get(2).name);
            int filmCount = films.size();
            for (int i = 0; i < filmCount; i++) {
                FilmMo film = films.get(i);
                // The release check formats releaseDate with the pattern "MMM yyyy" (short month
                // name and four-digit year) and requires that text to contain the selected value.
                if ((TextUtils.isEmpty(languageField) || languageField.equalsIgnoreCase("All") || film.languages.contains(languageField)) &&
                        (TextUtils.isEmpty(outletField) || outletField.equalsIgnoreCase("All") || film.versions.contains(outletField)) &&
                        (TextUtils.isEmpty(releaseField) || releaseField.equalsIgnoreCase("All") || String.valueOf(DateUtils.getFormat("MMM yyyy").format(film.releaseDate)).contains(releaseField))) {
                    newFilterFilms.add(film);
                }
            }
        } else if (filterFields != null && filters != null && filters.size() == 4) {
            String languageField = filterFields.get(filters.get(0).name);
            String outletField = filterFields.get(filters.get(1).name);
            String genreField = filterFields.get(filters.get(2).name);
            String releaseField = filterFields.get(filters.get(3).name);
            int filmCount = films.size();
            for (int i = 0; i < filmCount; i++) {
                FilmMo film = films.get(i);
                // In this branch a film with no genres passes any genre selection, unlike the
                // other fields.
                if ((TextUtils.isEmpty(languageField) || languageField.equalsIgnoreCase("All") || film.languages.contains(languageField)) &&
                        (TextUtils.isEmpty(outletField) || outletField.equalsIgnoreCase("All") || film.versions.contains(outletField)) &&
                        (TextUtils.isEmpty(genreField) || genreField.equalsIgnoreCase("All") || EmptyUtils.isEmpty(film.genres) || film.genres.contains(genreField)) &&
                        (TextUtils.isEmpty(releaseField) || releaseField.equalsIgnoreCase("All") || String.valueOf(DateUtils.getFormat("MMM yyyy").format(film.releaseDate)).contains(releaseField))) {
                    newFilterFilms.add(film);
                }
            }
        } else {
            // Uses the stored list itself, not a copy, when the filter count is not 2, 3 or 4 or
            // no selections were read.
            newFilterFilms = films;
        }

        if (isViewAttached()) {
            // An empty result, whether from filtering or from an empty films list, shows the empty
            // state instead of an empty list.
            if (EmptyUtils.isEmpty(newFilterFilms)) {
                getView().showEmpty();
            } else {
                getView().showFilmList(newFilterFilms);
            }
        }
    }

    /**
     * Reloads only when equals reports a different region. For example, after another city is set
     * in RegionService, the next call updates userRegion and runs loadAll, while a repeat call
     * does nothing.
     */
    public void refreshIfRegionChanged() {
        RegionMo newRegion = RegionService.getInstance().getUserRegion();
        if (!userRegion.equals(newRegion)) {
            userRegion = newRegion;
            loadAll();
        }
    }

    /**
     * Fetches the coming films and their filter definitions for userRegion.
     */
    class NowplayingListUseCase extends LceeSimpleUseCase {

        @Override
        protected void realRequestData() {
            filmService.queryComingMoviesByCity(userRegion.id, this);
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            // A null response, a null payload or an empty movies list all count as empty data.
            if (response == null)
                return true;
            FilmListResponse filmListResponse = (FilmListResponse) response.response;
            return (filmListResponse == null || EmptyUtils.isEmpty(filmListResponse.movies));
        }

        @Override
        protected void showContent(HermesResponse response) {
            if (isViewAttached()) {
                FilmListResponse filmListResponse = (FilmListResponse) response.response;
                films = filmListResponse.movies;
                filters = filmListResponse.filters;
                // The filter bar appears only when the response carries filters. The notice is
                // re-sent because this callback may finish after the notice request.
                if (!EmptyUtils.isEmpty(filmListResponse.filters) && isViewAttached()) {
                    getView().showFilterView(filmListResponse.filters);
                }
                if (isViewAttached()) {
                    getView().showWarningView(theatreNotice);
                }
                // Runs after the fields are set, because applyFilters reads films and filters from
                // them.
                applyFilters();
            }
        }

        @Override
        protected void showEmpty(HermesResponse response) {
            // Stale films and filters are cleared so an old list is not filtered again after an
            // empty or failed load.
            EmptyUtils.clear(films);
            EmptyUtils.clear(filters);
            if (isViewAttached()) {
                getView().showEmpty();
            }
        }

        @Override
        protected void showException(boolean vaild, int code, String reason) {
            EmptyUtils.clear(films);
            EmptyUtils.clear(filters);
            if (isViewAttached()) {
                getView().showException(vaild, code, reason);
            }
        }
    }

    /**
     * Fetches the theatre notice for userRegion and keeps it in theatreNotice.
     */
    class WarningTipsUseCase extends LceeSimpleUseCase {
        @Override
        protected void realRequestData() {
            bannerService.queryNotice(userRegion.id, this);
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            TheatreNoticeMo mo = (TheatreNoticeMo) response.response;
            // A notice without a title counts as empty, just like a missing one.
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
            // The field is cleared because the film and awaited callbacks re-send theatreNotice,
            // and an old notice would otherwise come back.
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
     * Fetches the awaited-movies strip for userRegion; the response is itself the movie list.
     */
    class AwaitedMovieUseCase extends LceeSimpleUseCase {

        @Override
        protected void realRequestData() {
            filmService.awaitedMovieByCity(userRegion.id, this);
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            if (response == null)
                return true;
            AwaitedMovieResponse awaitedMovieResponse = (AwaitedMovieResponse) response.response;
            return (awaitedMovieResponse == null || EmptyUtils.isEmpty(awaitedMovieResponse));
        }

        @Override
        protected void showContent(HermesResponse response) {
            if (isViewAttached()) {
                AwaitedMovieResponse awaitedMovieResponse = (AwaitedMovieResponse) response.response;
                awaitedMovies = awaitedMovieResponse;

                if (!EmptyUtils.isEmpty(awaitedMovieResponse) && isViewAttached()) {
                    // The strip needs at least 8 movies. With 7, the view gets null, the same as
                    // an empty result; with 8 or more, it gets the whole list.
                    if (awaitedMovieResponse.size() < 8) {
                        getView().awaitedMovie(null);
                    } else {
                        getView().awaitedMovie(awaitedMovieResponse);
                    }
                }
            }
            // Runs even without awaited data, re-sending the current notice because this request
            // may complete after the notice request.
            if (isViewAttached()) {
                getView().showWarningView(theatreNotice);
            }
        }

        @Override
        protected void showEmpty(HermesResponse response) {
            EmptyUtils.clear(awaitedMovies);
            if (isViewAttached()) {
                // An empty awaited list only hides the strip.
                getView().awaitedMovie(null);
            }
        }

        @Override
        protected void showException(boolean vaild, int code, String reason) {
            EmptyUtils.clear(awaitedMovies);
            if (isViewAttached()) {
                getView().awaitedMovie(null);
            }
        }
    }

}
