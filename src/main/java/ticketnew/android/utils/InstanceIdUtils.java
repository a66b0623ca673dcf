/*
 * Reads the Firebase instance id, either fresh on each call or cached in a static field after the
 * first good read. Failures give an empty string instead of an exception.
 */
package ticketnew.android.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;

public class InstanceIdUtils {
    private final static String tag = "j";

    @NonNull
    public static String getInstanceId() {
        // Stays "" if Firebase throws.
        String instanceId = "";
        try {
            instanceId = FirebaseInstanceId.getInstance().getId();
        } catch (Exception e) {
            LogUtils.logException(tag, e);
        }
        return instanceId;
    }

    private static String cachedId = "";

    public static String getCachedInstanceId() {
        String instanceId = cachedId;
        // The cached id is used only when it is non-empty, so a failed read is tried again on the
        // next call.
        if (!TextUtils.isEmpty(instanceId)) return instanceId;
        try {
            instanceId = FirebaseInstanceId.getInstance().getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stores whatever was read, including "" after a failure.
        return cachedId = instanceId;
    }
}
