/*
 * Intent action strings for in-app screens, each a route name appended to the app scheme read from
 * AppInfo.
 */
package ticketnew.android.business.navigation;

import ticketnew.android.infrastructure.app.AppInfo;

public class NavigationUrls {

    public static String baseUrl;

    static {
        // This block must stay above the constants: static fields initialise in source order and
        // baseUrl is not final, so moving it below would prefix each constant with "null".
        AppInfo.getInstance();
        baseUrl = AppInfo.appScheme;
    }

    public static final String homeUrl = baseUrl + "home";
    public static final String adsUrl = baseUrl + "ads";
    public static final String regionListUrl = baseUrl + "regionlist";
    public static final String cinemaSearchUrl =
            baseUrl + "cinemasearch";
    public static final String filmSearchUrl = baseUrl + "filmsearch";
    public static final String openUrlAction = baseUrl + "openurl";
    public static final String feedbackUrl = baseUrl + "feedback";
    public static final String notificationUrl = baseUrl + "notification";
    public static final String noticeInfoUrl = baseUrl + "noticeinfo";
    public static final String offerListUrl = baseUrl + "offerlist";

}
