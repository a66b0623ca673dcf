/*
 * Holds process-wide application facts in a singleton that must be created with the Application
 * before the no-argument getInstance is used; otherwise that call throws. Construction registers
 * an activity tracker for the current Activity, reads the package name and the debuggable flag,
 * and picks the channel id. Version code and name are read from the PackageManager on first
 * request and then cached. The server clock offset set by TimeSyncer is added to device time in
 * getCurrentTime. Device token and id are static, so their setters change values shared by the
 * whole process.
 */
package ticketnew.android.infrastructure.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class AppInfo {

    public static String deviceToken;
    public static String deviceId;
    public static String appScheme;

    private int versionCode;
    private String versionName;
    private String packageName;

    private Application application;
    private ActivityTracker activityTracker;

    /**
     * Server time minus device time in milliseconds; zero until a time sync succeeds.
     */
    private long timeOffset;

    private static AppInfo instance;

    private String extraInfo;

    private String channelId;

    /**
     * Channel id read from the AppHall.cache preferences; when non-empty, it overrides the one
     * passed at construction.
     */
    private String storedChannelId;


    public void setDeviceId(String deviceId) {
        AppInfo.deviceId = deviceId;
    }

    public void setDeviceToken(String deviceToken) {
        AppInfo.deviceToken = deviceToken;
    }

    private boolean debuggable;

    private AppInfo(@NonNull Application application, String channelId) {
        this.application = application;
        this.activityTracker = new ActivityTracker();
        this.application.registerActivityLifecycleCallbacks(activityTracker);
        this.timeOffset = 0;
        this.packageName = application.getPackageName();
        // If the stored value is empty and the argument is null or empty, the channel becomes
        // 999999; a stored non-empty value wins over any argument.
        this.storedChannelId = getApplication().getSharedPreferences("AppHall.cache", Context.MODE_PRIVATE).getString("KEY_CHANNEL_ID", "");
        if (TextUtils.isEmpty(this.storedChannelId)) {
            if (TextUtils.isEmpty(channelId)) {
                channelId = "999999";
            }
            this.channelId = channelId;
        } else {
            this.channelId = this.storedChannelId;
        }

        try {
            // A non-zero bitwise AND means the FLAG_DEBUGGABLE bit is set in the application
            // flags.
            this.debuggable = (0 != (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception ignored) {
            this.debuggable = false;
        }
    }


    public static synchronized AppInfo getInstance() {
        if (instance == null) {
            throw new RuntimeException("not init");
        }

        return instance;
    }


    @NonNull
    public static synchronized AppInfo getInstance(@NonNull Application application, String channelId) {
        if (instance == null) {
            instance = new AppInfo(application, channelId);
        }

        return instance;
    }


    public int getVersionCode() {
        // Zero doubles as "not yet cached", so a lookup that fails or yields 0 is repeated on the
        // next call.
        if (versionCode != 0) {
            return versionCode;
        }

        PackageInfo pinfo;

        int versioncode = 0;

        PackageManager manager = application.getPackageManager();
        if (manager != null) {
            try {
                pinfo = manager.getPackageInfo(application.getPackageName(), 0);
                if (pinfo != null) {
                    versioncode = pinfo.versionCode;
                    versionCode = versioncode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // On lookup failure 0 is returned and nothing is cached.
                e.printStackTrace();
            }
        }

        return versioncode;
    }

    public String getVersionName() {
        // Empty counts as not cached, so a null or empty version name from the package is looked
        // up again on each call.
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }

        PackageInfo pinfo;

        String versionname = "";
        PackageManager manager = application.getPackageManager();

        if (manager != null) {
            try {
                pinfo = manager.getPackageInfo(application.getPackageName(), 0);

                if (pinfo != null) {
                    versionname = pinfo.versionName;
                    versionName = versionname;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return versionname;
    }


    public String getPackageName() {
        return packageName;
    }

    @NonNull
    public Application getApplication() {
        return application;
    }

    @Nullable
    public Activity getCurrentActivity() {
        return activityTracker.getCurrentActivity();
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    /**
     * Same formula as TimeSyncer.getCurrentServerTime, using the offset that TimeSyncer stores
     * here.
     */
    public long getCurrentTime() {
        return System.currentTimeMillis() + this.timeOffset;
    }

    /**
     * Only the in-memory fields change; nothing here writes to AppHall.cache.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
        this.storedChannelId  = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isDebuggable() {
        return debuggable;
    }
}
