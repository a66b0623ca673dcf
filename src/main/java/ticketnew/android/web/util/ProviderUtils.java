package ticketnew.android.web.util;

import android.net.Uri;
import android.text.TextUtils;

import ticketnew.android.business.navigation.UriHelper;

/**
 * Who provides a page: the app's own partner host, this device, or another site, whose host is
 * shown under the page.
 */
public class ProviderUtils {

    public static Uri parseUri(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    public static boolean isProviderUri(Uri uri) {
        String host = uri.getHost();
        return host != null && (host.equalsIgnoreCase(UriHelper.host) || host.endsWith("." + UriHelper.host));
    }

    public static boolean isLocalUri(Uri uri) {
        return "localhost".equalsIgnoreCase(uri.getHost());
    }

    public static String getProviderName(String url) {
        Uri uri = parseUri(url);
        if (uri == null || uri.getHost() == null || isProviderUri(uri)) {
            return "";
        }
        return uri.getHost();
    }
}
