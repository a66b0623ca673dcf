/*
 * Chooses the base offer-list address: non-debuggable builds always get production, while
 * debuggable builds pick daily, pre-release or production from a stored debug mode. Each address
 * already carries the app id and theme and ends in regionid=, so callers append a region id.
 */
package ticketnew.android.ui.offers.url;

import ticketnew.android.application.httpclient.urls.CsbConfig;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.utils.PrefsCache;

public class OfferListUrls
{
    private static final String dailyUrl = "https://daily-partners.booking.example/offer-list.html?appid=" + CsbConfig.appId() + "&theme=teal&regionid=";
    private static final String preUrl = "https://pre-partners.booking.example/offer-list.html?appid=" + CsbConfig.appId() + "&theme=teal&regionid=";
    private static final String productionUrl = "https://partners.booking.example/apps/offer-list.html?appid=" + CsbConfig.appId() + "&theme=teal&regionid=";

    public static String getUrl()
    {
        if (AppInfo.getInstance().isDebuggable())
        {
            // Stored debug mode: 2 selects the daily environment, 1 the pre-release one
            int i = PrefsCache.getInstance().getInt("DebugModeInteger", 0);
            if (i == 2)
            {
                return dailyUrl;
            }
            else if (i == 1)
            {
                return preUrl;
            }
            // Any other stored value, including the default 0, falls back to production.
            return productionUrl;
        }
        return productionUrl;
    }

}
