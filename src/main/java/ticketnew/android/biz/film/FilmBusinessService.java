/*
 * Builds and sends the movie-listing calls for the film screens. Each public method fills one
 * specific request object from its arguments, sometimes adding the current session from
 * HermesLoginHandler. It then wraps that object in a HermesRequest with a type code, the class to
 * parse the reply into and the caller's listener, and hands it to the inherited asyncRequest. Only
 * the single-cinema query also passes an interceptor. The service keeps no state of its own
 * between calls.
 */
package ticketnew.android.biz.film;

import android.text.TextUtils;

import ticketnew.android.biz.cinema.AwaitedMovieRequest;
import ticketnew.android.biz.cinema.AwaitedMovieResponse;
import ticketnew.android.hermes.core.BaseHermesService;
import ticketnew.android.hermes.core.HermesLoginHandler;
import ticketnew.android.hermes.domain.HermesInterceptor;
import ticketnew.android.hermes.domain.HermesRequest;
import ticketnew.android.hermes.domain.OnHermesResponseListener;
import ticketnew.android.model.film.FilmMo;

public class FilmBusinessService extends BaseHermesService {

    /**
     * Type codes stored in requestType, each used by exactly one method below.
     */
    private static final int QUERY_MOVIES_BY_CITY = 0;
    private static final int QUERY_COMING_MOVIES_BY_CITY = 1;
    private static final int QUERY_MOVIE_INFO = 2;
    private static final int QUERY_MOVIES_IN_ONE_THEATRE = 3;
    private static final int QUERY_MOVIES_BY_KEYWORD = 4;
    private static final int QUERY_COMING_AWAITED_MOVIES_BY_CITY = 5;

    /**
     * Sends only the region as city; the language and experience filters of the request stay null.
     */
    public void queryMoviesByCity(String city, OnHermesResponseListener listener) {
        NowplayingListRequest nowplaying = new NowplayingListRequest();
        nowplaying.regionId = city;
        HermesRequest request = new HermesRequest();
        request.requestType = QUERY_MOVIES_BY_CITY;
        request.realRequest = nowplaying;
        request.responseClz = FilmListResponse.class;
        request.listener = listener;
        asyncRequest(request);
    }

    /**
     * The coming-soon list is parsed into the same FilmListResponse type as the now-showing list.
     */
    public void queryComingMoviesByCity(String city, OnHermesResponseListener listener) {
        ComingListRequest comingListRequest = new ComingListRequest();
        comingListRequest.regionId = city;
        comingListRequest.pageIndex = 1;
        // With page 1 and the largest int as page size, one call asks for every coming movie in
        // the region.
        comingListRequest.pageSize = Integer.MAX_VALUE;
        // The session is copied as returned, even when it is null or empty.
        comingListRequest.sessionId = HermesLoginHandler.instance().getSession();
        HermesRequest request = new HermesRequest();
        request.requestType = QUERY_COMING_MOVIES_BY_CITY;
        request.realRequest = comingListRequest;
        request.responseClz = FilmListResponse.class;
        request.listener = listener;
        asyncRequest(request);
    }

    /**
     * Uses the request and response types from the cinema package, but is typed with this
     * service's own code 5.
     */
    public void awaitedMovieByCity(String city, OnHermesResponseListener listener) {
        AwaitedMovieRequest awaitedMovieRequest = new AwaitedMovieRequest();
        awaitedMovieRequest.regionId = city;
        HermesRequest request = new HermesRequest();
        request.requestType = QUERY_COMING_AWAITED_MOVIES_BY_CITY;
        request.realRequest = awaitedMovieRequest;
        request.responseClz = AwaitedMovieResponse.class;
        request.listener = listener;
        asyncRequest(request);
    }

    public void queryMovieInfo(String regionId, String movieId, OnHermesResponseListener listener) {
        MovieInfoRequest realRequest = new MovieInfoRequest();
        realRequest.regionId = regionId;
        realRequest.movieId = movieId;
        String sessionId = HermesLoginHandler.instance().getSession();
        // TextUtils.isEmpty is true for both null and "", so sessionId is set only for a real
        // session and otherwise stays null.
        if (!TextUtils.isEmpty(sessionId)) {
            realRequest.sessionId = sessionId;
        }
        HermesRequest request = new HermesRequest();
        request.requestType = QUERY_MOVIE_INFO;
        request.realRequest = realRequest;
        // The detail reply is parsed straight into FilmMo, with no wrapper type.
        request.responseClz = FilmMo.class;
        request.listener = listener;
        asyncRequest(request);
    }

    public void queryFilmListInOneTheatreInfo(String city, String cinemaId, long time, String filterTime,
            HermesInterceptor interceptor, OnHermesResponseListener listener) {

        FilmListInOneTheatreRequest realRequest = new FilmListInOneTheatreRequest();
        realRequest.regionId = city;
        realRequest.cinemaId = cinemaId;
        realRequest.filterTime = filterTime;
        realRequest.sessionId = HermesLoginHandler.instance().getSession();
        // A time of 0 leaves the show date unset; see setShowDate.
        realRequest.setShowDate(time);

        HermesRequest request = new HermesRequest();
        request.requestType = QUERY_MOVIES_IN_ONE_THEATRE;
        request.realRequest = realRequest;
        // The caller's interceptor rides on the request; no other method here sets one.
        request.interceptor = interceptor;
        request.responseClz = FilmListInOneTheatreResponse.class;
        request.listener = listener;
        asyncRequest(request);
    }

    public void queryMoviesByKeyword(String cityId, String keyword, OnHermesResponseListener listener) {
        SearchFilmRequest realRequest = new SearchFilmRequest();
        realRequest.regionId = cityId;
        // The keyword is passed through untrimmed and unchecked.
        realRequest.keyword = keyword;
        HermesRequest request = new HermesRequest();
        request.requestType = QUERY_MOVIES_BY_KEYWORD;
        request.realRequest = realRequest;
        request.responseClz = SearchFilmResponse.class;
        request.listener = listener;
        asyncRequest(request);
    }

    /**
     * isWatch is sent as the watch flag; WillWatchRequest requires login, unlike the other calls
     * here.
     */
    public void willWatch(String movieId, String cityId, boolean isWatch, OnHermesResponseListener listener) {
        WillWatchRequest realRequest = new WillWatchRequest();
        realRequest.movieId = movieId;
        realRequest.regionId = cityId;
        realRequest.watch = isWatch;
        realRequest.sessionId = HermesLoginHandler.instance().getSession();

        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.realRequest = realRequest;
        hermesRequest.responseClz = WillWatchResponse.class;
        hermesRequest.listener = listener;
        asyncRequest(hermesRequest);
    }
}
