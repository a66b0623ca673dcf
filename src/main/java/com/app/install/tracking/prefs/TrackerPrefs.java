package com.app.install.tracking.prefs;

import android.text.TextUtils;

import com.app.install.storage.SharedPrefsStore;

/**
 * The activation tracker's stored state: the referrer read from the APK and whether the run
 * finished. {@link #sign} and {@link #advertiser} are set by InitTask from the channel given to
 * InstallReporter; a report is sent only when both are set.
 */
public class TrackerPrefs extends SharedPrefsStore {
    public static final String KEY_FINISHED = "finished";
    public static final String KEY_CLICK_ID = "click_id";
    public static final String KEY_ACTIVATE_TIME = "activate_time";
    public static final String KEY_PUB = "pub";
    public static final String KEY_SUB_PUB = "sub_pub";

    public String sign;
    public String advertiser;

    private TrackerPrefs() {
        super("install_tracker");
    }

    public boolean canReport() {
        return !TextUtils.isEmpty(sign) && !TextUtils.isEmpty(advertiser);
    }

    public String getClickId() {
        return getString2(KEY_CLICK_ID, "");
    }
}
