/*
 * Returns the cookie string that the app-wide WebView CookieManager holds for the given URL.
 */
package ticketnew.android.web.util;

import android.webkit.CookieManager;

public class CookieUtil {
    public static final String getCookie2(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
