/*
 * Stores a boolean flag in PrefsCache, read as false until markRegionOpened sets it. The key ends
 * with the app version code, so each new version starts unset.
 */
package ticketnew.android.ui.region;

import android.content.Context;

import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.utils.PrefsCache;

/**
 * Description: Region 存储操作
 */
public class RegionSelectionStore {

    public static boolean isRegionOpened(Context context) {
        return PrefsCache.getInstance(context).getBoolean("has_opened_region" + AppInfo.getInstance().getVersionCode(), false);
    }

    public static void markRegionOpened(Context context) {
        PrefsCache.getInstance(context).putBoolean("has_opened_region" + AppInfo.getInstance().getVersionCode(), true);
    }
}
