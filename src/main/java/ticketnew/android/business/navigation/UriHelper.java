/*
 * Parses and classifies links for Navigator. resolveLinkType sorts a link by scheme and host.
 * queryKeys lists the query's parameter names in order, and the other helpers use it to turn the
 * query into a Bundle or to pull tracking parameters out as JSON stored in AppInfo.
 */
package ticketnew.android.business.navigation;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.utils.EmptyUtils;
import ticketnew.android.utils.LogUtils;

public class UriHelper {
    /**
     * Refreshed from AppInfo.appScheme on each resolveLinkType call with a non-null context; a
     * null context reuses the last value.
     */
    public static String scheme;
    /**
     * An app link needs this host as well as the app scheme to count as type 6.
     */
    public static String host = "partnerapps.example";

    /**
     * Returns 0 for an empty link, 2 for an unparseable link or one without scheme,
     * 5 for a web link, 8 for a file link, 6 for an app link on the partner host
     * and 7 for any other scheme.
     */
    public static int resolveLinkType(@Nullable String link, Context context) {
        if (context != null) {
            AppInfo.getInstance();
            scheme = AppInfo.appScheme;
        }
        if (TextUtils.isEmpty(link)) {
            return 0;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(link);
        } catch (Exception ex) {
            // regard as error link
            return 2;
        }
        if (uri == null || uri.getScheme() == null) {
            return 2;
        }
        if (uri.getScheme().startsWith("http")) {
            return 5;
        } else if (uri.getScheme().equals("file")) {
            return 8;
        } else if (scheme.equalsIgnoreCase(uri.getScheme())) {
            if (host.equalsIgnoreCase(uri.getHost())) {
                return 6;
            }
        }
        return 7;
    }

    public static Bundle queryToBundle(@NonNull Uri uri) {
        Bundle param = new Bundle();
        for (String key : queryKeys(uri)) {
            // For a repeated key getQueryParameter gives its first value, decoded.
            param.putString(key, uri.getQueryParameter(key));
        }
        return param;
    }

    public static String utmParamsJson(@NonNull Uri uri) {
        Map<String, String> queryInfo = new HashMap<>();
        for (String key : queryKeys(uri)) {
            String lowerKey = key.toLowerCase();
            // Names are matched ignoring case but kept with their original case, and empty values
            // are skipped: "?utm_source=app&SPM=a1&id=7" yields utm_source=app and SPM=a1.
            if (lowerKey.startsWith("utm_")
                    || lowerKey.startsWith("tn_")
                    || lowerKey.equalsIgnoreCase("spm")
                    || lowerKey.equalsIgnoreCase("env")
                    || lowerKey.equalsIgnoreCase("channelid")) {
                String val = uri.getQueryParameter(key);
                if (!TextUtils.isEmpty(val) && !queryInfo.containsKey(key)) {
                    queryInfo.put(key, val);
                }
            }
        }
        // Null when nothing matched, so the caller's empty check skips storing.
        return !EmptyUtils.isEmpty(queryInfo) ? new Gson().toJson(queryInfo) : null;
    }

    public static void recordUtmParams(@NonNull Uri uri) {
        try {
            String utmInfo = utmParamsJson(uri);
            // Only non-empty tracking data is stored; any error is logged and swallowed so
            // navigation carries on.
            if (!TextUtils.isEmpty(utmInfo)) {
                AppInfo.getInstance().setExtraInfo(utmInfo);
                LogUtils.logInfo("Sam - Utm Info from Url: ", utmInfo);
            }
        } catch (Exception ex) {
            LogUtils.logInfo("Sam - Utm Info from Url: ", "error");
        }

    }

    /**
     * Returns names decoded, de-duplicated in first-seen order and unmodifiable. Example:
     * "a=1&b&a=2" has pairs ending at 3, 5 and 9; "b" has no '=' before its '&', so its name runs
     * to the '&', and the result is {a, b}. An empty query string still runs the loop once and
     * adds one empty name.
     */
    public static Set<String> queryKeys(@NonNull Uri uri) {
        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }

        Set<String> names = new LinkedHashSet<>();
        int start = 0;
        do {
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;

            int separator = query.indexOf('=', start);
            // An '=' beyond this pair's end belongs to a later pair, so this name has no value.
            if (separator > end || separator == -1) {
                separator = end;
            }

            String name = query.substring(start, separator);
            names.add(Uri.decode(name));

            // Move start past the '&' to the next name.
            start = end + 1;
        } while (start < query.length());

        return Collections.unmodifiableSet(names);
    }
}
