/*
 * Reads app and process facts through `InitQueue.context`, which must be set first, and caches
 * them in static fields. A version name lookup that fails is cached as an empty string. A version
 * code lookup that fails leaves the sentinel in place, so the lookup runs again on the next call.
 * `isMainProcess` finds this process's name by matching its pid among running processes and
 * compares it with the application's declared process name.
 */
package com.app.install.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.app.install.text.StringUtils;

import java.util.List;

public final class AppInfo {
    private static String packageName;
    private static String versionName;
    /**
     * `MIN_VALUE` means not yet read. It stays set after a failed lookup, so each call retries.
     */
    private static int versionCode = Integer.MIN_VALUE;
    private static String processName;

    public static String getVersionName() {
        if (versionName == null) {
            try {
                versionName = InitQueue.context.getPackageManager().getPackageInfo(
                        getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            // Turning null into an empty string keeps the field non-null, so a failed lookup is
            // not retried.
            versionName = StringUtils.nullToEmpty(versionName);
        }
        return versionName;
    }

    public static int getVersionCode() {
        if (versionCode == Integer.MIN_VALUE) {
            try {
                versionCode = InitQueue.context.getPackageManager().getPackageInfo(
                        getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return versionCode;
    }

    public static boolean isMainProcess() {
        final ApplicationInfo app = InitQueue.context.getApplicationInfo();
        final String mainProcessName = (app == null ? "" : app.processName);

        if (processName == null) {
            // This loop always runs once; each `break` is an early exit.
            while (true) {
                final int pid = android.os.Process.myPid();
                final ActivityManager mActivityManager =
                        (ActivityManager) InitQueue.getSystemService(Context.ACTIVITY_SERVICE);
                if (mActivityManager == null) {
                    break;
                }
                final List<ActivityManager.RunningAppProcessInfo> infos =
                        mActivityManager.getRunningAppProcesses();
                if (infos == null || infos.isEmpty()) {
                    break;
                }
                for (ActivityManager.RunningAppProcessInfo appProcess : infos) {
                    if (appProcess.pid == pid) {
                        processName = appProcess.processName;
                        break;
                    }
                }
                break;
            }
        }
        final String currentProcessName = processName;
        // Returns false when no name was found: there is no activity manager, the process list is
        // empty, or no pid matches. `processName` then stays null, so the next call searches
        // again.
        return (!TextUtils.isEmpty(currentProcessName)
                && currentProcessName.equals(mainProcessName));
    }


    private static String getPackageName() {
        if (packageName == null) {
            packageName = InitQueue.context.getPackageName();
        }
        return packageName;
    }
}
