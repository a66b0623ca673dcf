/*
 * Holds the shared startup state. `InstallReporter` drives the singleton's pending task list and
 * its `configured` and `started` flags. The static application context here is read by every other
 * class that touches Android services or preferences. It also provides small helpers:
 * system-service lookup, root-cause unwrapping, SDK checks and device-id reading.
 */
package com.app.install.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.app.install.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class InitQueue {
    public static InitQueue instance;
    /**
     * Holds tasks created before startup. `InstallReporter` clears it once they have been
     * dispatched.
     */
    public final List<InitTask> pending = new ArrayList<>(3);
    public static Context context;
    public boolean configured;
    public boolean started;

    public boolean isReady() {
        // Both flags are needed; `InstallReporter` sets `configured` after configuring tasks and
        // `started` after dispatching them.
        return configured && started;
    }

    /**
     * Convenient method for {@link Context#getSystemService(String)}.
     *
     * @param service the service name
     * @return the requested system-level service.
     */
    public static Object getSystemService(String service) {
        // A null or empty name returns null without touching the context.
        return !TextUtils.isEmpty(service) ? context.getSystemService(service) : null;
    }

    /**
     * Unwrap all the cause of a throwable.
     *
     * @param e throwable.
     * @return the root cause of {@code e}.
     */
    public static Throwable getRootCause(Throwable e) {
        // The self-check stops on a throwable that is its own cause. For example, a
        // `RuntimeException` wrapping an `IOException` with no cause yields the `IOException`.
        while (e.getCause() != null && e != e.getCause()) {
            e = e.getCause();
        }
        return e;
    }

    public static boolean isSdkAtLeast(int v) {
        return Build.VERSION.SDK_INT >= v;
    }

    public static String getDeviceId() {
        boolean ps;

        // 检查READ_PHONE_STATE权限
        if (Build.VERSION.SDK_INT >= 23) {
            // Runtime permission checks exist only from API 23; below that, the permission is
            // treated as granted.
            ps = InitQueue.context.checkSelfPermission(
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        } else {
            ps = true;
        }

        String s = null;
        // 获取IMEI
        if (ps) {
            // Any exception, such as a missing permission, leaves `s` null, so an empty string is
            // returned.
            try {
                TelephonyManager manager =
                        (TelephonyManager) InitQueue.getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null) {
                    s = manager.getDeviceId();
                }
            } catch (Exception ignored) {
            }
        }
        return StringUtils.nullToEmpty(s);
    }
}
