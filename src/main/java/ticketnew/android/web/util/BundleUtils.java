/*
 * Reads typed values from a Bundle or a JSONObject without throwing on a null container, a null
 * key or a wrong type. Every Bundle getter goes through one generic helper, which returns the
 * stored value only when it is an instance of the wanted boxed type. Debug state and dp-to-pixel
 * conversion are passed through from the app utilities.
 */
package ticketnew.android.web.util;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import ticketnew.android.utils.DisplayUtils;
import ticketnew.android.utils.LogUtils;

/**
 * Typed reads from launch bundles and intent params that fall back to a default when the key is
 * missing or holds another type.
 */
public class BundleUtils {

    public static boolean containsKey(Bundle bundle, String key) {
        return bundle != null && key != null && bundle.containsKey(key);
    }

    public static String getString(Bundle bundle, String key) {
        return getString(bundle, key, null);
    }

    public static String getString(Bundle bundle, String key, String defaultValue) {
        return get(bundle, key, String.class, defaultValue);
    }

    public static int getInt(Bundle bundle, String key, int defaultValue) {
        // The int default is boxed to a non-null Integer, so unboxing the helper's result never
        // throws; a Long stored under the key fails the Integer check and gives the default rather
        // than a narrowed value.
        return get(bundle, key, Integer.class, defaultValue);
    }

    public static double getDouble(Bundle bundle, String key, double defaultValue) {
        return get(bundle, key, Double.class, defaultValue);
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        return get(bundle, key, Boolean.class, defaultValue);
    }

    private static <T> T get(Bundle bundle, String key, Class<T> type, T defaultValue) {
        Object value = containsKey(bundle, key) ? bundle.get(key) : null;
        // Example: a key holding the String "1", read with getInt(bundle, key, 5), gives 5 because
        // a String is not an Integer.
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public static int getInt(JSONObject params, String key) {
        // There is no default argument here: a null params and a missing key both read as 0.
        return params == null ? 0 : params.getIntValue(key);
    }

    public static boolean getBoolean(JSONObject params, String key, boolean defaultValue) {
        // containsKey is checked first so that a missing key gives the caller's default instead of
        // getBooleanValue's false.
        return params == null || !params.containsKey(key) ? defaultValue : params.getBooleanValue(key);
    }

    public static boolean isDebug() {
        return LogUtils.isDebug();
    }

    public static int dpToPx(float dp) {
        // The cast drops any fraction, so 1.5 px becomes 1.
        return (int) DisplayUtils.dpToPx(dp);
    }
}
