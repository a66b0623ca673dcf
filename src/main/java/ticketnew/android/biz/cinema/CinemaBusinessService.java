/*
 * Builds cinema queries (by city, by film, by film and keyword, and detail) and the favourite
 * toggle, and sends each asynchronously through the inherited asyncRequest. Every method fills a
 * request payload and stamps it with the current session from HermesLoginHandler. It then wraps
 * the payload in a HermesRequest with a type code, the reply class and the caller's listener. The
 * three list queries also attach the caller's interceptor. The session is read fresh on each call,
 * so a login or logout shows up in the next request built.
 */
package ticketnew.android.biz.cinema;

import ticketnew.android.hermes.core.BaseHermesService;
import ticketnew.android.hermes.core.HermesLoginHandler;
import ticketnew.android.hermes.domain.HermesInterceptor;
import ticketnew.android.hermes.domain.HermesRequest;
import ticketnew.android.hermes.domain.OnHermesResponseListener;
import ticketnew.android.model.cinema.TheatreMo;

public class CinemaBusinessService extends BaseHermesService {

    /**
     * Type codes for HermesRequest.requestType; 0 and 1 are also used by BannerBusinessService, so
     * a code identifies a query only within this service.
     */
    private static final int QUERY_CINEMA_LIST = 0;
    private static final int QUERY_CINEMA_LIST_WITH_FILM = 1;
    private static final int QUERY_CINEMA_DETAIL = 2;
    private static final int QUERY_CINEMA_LIST_WITH_FILM_BY_KEY = 3;
    private static final int QUERY_CINEMA_FAVORITE = 4;


    public CinemaBusinessService() {
        super();
    }

    /**
     * Queries the cinemas showing one film. regionId and movieId must be numeric strings, because
     * Integer.parseInt throws NumberFormatException on null, empty or non-digit text before any
     * request is built. Values of showDate, latitude and longitude that are zero, or not above
     * zero, are sent as null rather than as a number.
     */
    public void queryCinemaListWithFilm(String regionId, String movieId, long showDate, double latitude, double longitude, String amenity, String experience, String language,
                                        String filterTime, String version, String sortRule, int pageIndex, int pageSize, HermesInterceptor interceptor, OnHermesResponseListener listener) {
        CinemaListWithFilmRequest cinemaListRequest = new CinemaListWithFilmRequest();
        cinemaListRequest.regionId = Integer.parseInt(regionId);
        cinemaListRequest.movieId = Integer.parseInt(movieId);
        // The ternary boxes showDate into a Long: 0 gives null, and any other value, e.g. 5, is
        // boxed as is.
        cinemaListRequest.showDate = showDate == 0 ? null : showDate;
        // Only strictly positive coordinates are kept: latitude 12.9 is sent, while 0.0 or any
        // negative value, such as -33.8, becomes null.
        if (latitude > 0) {
            cinemaListRequest.latitude = latitude;
        } else {
            cinemaListRequest.latitude = null;
        }
        if (longitude > 0) {
            cinemaListRequest.longitude = longitude;
        } else {
            cinemaListRequest.longitude = null;
        }
        cinemaListRequest.amenity = amenity;
        cinemaListRequest.experience = experience;
        cinemaListRequest.language = language;
        cinemaListRequest.filterTime = filterTime;
        cinemaListRequest.version = version;
        cinemaListRequest.sortRule = sortRule;
        cinemaListRequest.pageIndex = pageIndex;
        cinemaListRequest.pageSize = pageSize;
        // Read at call time, so the request carries whatever session is current when the query is
        // made.
        cinemaListRequest.sessionId = HermesLoginHandler.instance().getSession();

        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.requestType = QUERY_CINEMA_LIST_WITH_FILM;
        hermesRequest.realRequest = cinemaListRequest;
        hermesRequest.interceptor = interceptor;
        hermesRequest.responseClz = CinemaListWithFilmResponse.class;
        hermesRequest.listener = listener;
        asyncRequest(hermesRequest);
    }

    /**
     * Keyword search within one film's cinemas. The parseInt rules match queryCinemaListWithFilm.
     * Latitude and longitude, however, go into primitive double fields, so 0 or a negative value
     * is sent as that number rather than null.
     */
    public void queryCinemaListWithFilmByKey(String regionId, String movieId, String key,
                                             long showDate, double latitude, double longitude,
                                             String version, String language, String sortRule, HermesInterceptor interceptor, OnHermesResponseListener listener) {
        SearchCinemaListWithFilmRequest cinemaListRequest = new SearchCinemaListWithFilmRequest();
        cinemaListRequest.regionId = Integer.parseInt(regionId);
        cinemaListRequest.keyword = key;
        cinemaListRequest.movieId = Integer.parseInt(movieId);
        cinemaListRequest.showDate = showDate == 0 ? null : showDate;
        cinemaListRequest.latitude = latitude;
        cinemaListRequest.longitude = longitude;
        cinemaListRequest.version = version;
        cinemaListRequest.language = language;
        cinemaListRequest.sortRule = sortRule;

        cinemaListRequest.sessionId = HermesLoginHandler.instance().getSession();

        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.requestType = QUERY_CINEMA_LIST_WITH_FILM_BY_KEY;
        hermesRequest.realRequest = cinemaListRequest;
        hermesRequest.interceptor = interceptor;
        hermesRequest.responseClz = SearchCinemaListWithFilmResponse.class;
        hermesRequest.listener = listener;
        asyncRequest(hermesRequest);
    }

    /**
     * regionId is stored as the String given, without parsing, unlike the film queries.
     * Coordinates not above zero become null, as in queryCinemaListWithFilm.
     */
    public void queryCinemaListByCity(String regionId, double latitude, double longitude, HermesInterceptor interceptor, OnHermesResponseListener listener) {
        CinemaListRequest cinemaListRequest = new CinemaListRequest();
        cinemaListRequest.regionId = regionId;
        cinemaListRequest.sessionId = HermesLoginHandler.instance().getSession();
        if (latitude > 0) {
            cinemaListRequest.latitude = latitude;
        } else {
            cinemaListRequest.latitude = null;
        }
        if (longitude > 0) {
            cinemaListRequest.longitude = longitude;
        } else {
            cinemaListRequest.longitude = null;
        }

        HermesRequest request = new HermesRequest();
        request.requestType = QUERY_CINEMA_LIST;
        request.realRequest = cinemaListRequest;
        request.responseClz = CinemaListResponse.class;
        request.interceptor = interceptor;
        request.listener = listener;

        asyncRequest(request);
    }

    /**
     * Fetches one cinema by id; the id is passed as given without parsing, and no interceptor is
     * attached.
     */
    public void queryCinemaDetail(String id, OnHermesResponseListener listener) {
        CinemaDetailRequest cinemaDetailRequest = new CinemaDetailRequest();
        cinemaDetailRequest.cinemaId = id;
        cinemaDetailRequest.sessionId = HermesLoginHandler.instance().getSession();

        HermesRequest request = new HermesRequest();
        request.requestType = QUERY_CINEMA_DETAIL;
        request.realRequest = cinemaDetailRequest;
        // The reply class is TheatreMo itself rather than a wrapper type.
        request.responseClz = TheatreMo.class;
        request.listener = listener;

        asyncRequest(request);
    }
    /**
     * Sets or clears a favourite. Long.valueOf throws NumberFormatException if id is null or not a
     * whole number, e.g. "12a", before anything is sent. Unlike the queries here, this payload's
     * needLogin is true.
     */
    public void cinemaFavorite(String id,boolean isFavorite,OnHermesResponseListener listener) {
        CinemaFavoriteRequest cinemaFavoriteRequest = new CinemaFavoriteRequest();
        cinemaFavoriteRequest.cinemaId =  Long.valueOf(id);
        cinemaFavoriteRequest.favorite=isFavorite;
        cinemaFavoriteRequest.sessionId = HermesLoginHandler.instance().getSession();


        HermesRequest request = new HermesRequest();
        request.requestType = QUERY_CINEMA_FAVORITE;
        request.realRequest = cinemaFavoriteRequest;
        request.responseClz = CinemaFavoriteResponse.class;
        request.listener = listener;

        asyncRequest(request);
    }
}
