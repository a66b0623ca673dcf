/*
 * Runs the startup chain before the home screen. The partner config is loaded off the main thread
 * and the web cache is refreshed from it. Next come a location permission check on API 23 and
 * above and a Google Play services check. Region data is then read, and a delayed navigation is
 * posted. Each step calls the next: onRemoteConfig, doAuthority, afterAuthority,
 * checkGoogleService, initRegionList, then setupBanner or updateRegionSelected. configResponse
 * holds the config for initRegionList and clearApplicationData. clearApplicationData wipes
 * preferences, the login and the files directory when the config's data stamp is newer than the
 * stored one. The profile fetch starts separately from onPostCreate.
 */
package ticketnew.android.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.File;
import java.util.ArrayList;

import ticketnew.android.biz.banner.BannerResponse;
import ticketnew.android.biz.feedback.PartnerConfigResponse;
import ticketnew.android.biz.region.RegionService;
import ticketnew.android.biz.region.RegionsResponse;
import ticketnew.android.business.permission.PermissionActivity;
import ticketnew.android.commonui.component.activity.BaseActivity;
import ticketnew.android.commonui.widget.common.UrlImageView;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.hermes.domain.OnHermesResponseListener;
import ticketnew.android.model.region.RegionMo;
import ticketnew.android.ui.R;
import ticketnew.android.ui.region.RegionSelectionStore;
import ticketnew.android.user.UserManager;
import ticketnew.android.utils.CrashReporter;
import ticketnew.android.utils.EmptyUtils;
import ticketnew.android.utils.PrefsCache;
import ticketnew.android.web.util.JSONAsyncTask;
import ticketnew.android.web.util.WebCacheUtils;

public class SplashActivity extends BaseActivity implements OnHermesResponseListener {
    /**
     * Preference key under which onSuccess stores the first banner's URL.
     */
    private static final String SPLASH_BANNER = "SPLASH_BANNER";
    private UrlImageView imageView;
    /**
     * Request code for the permission screen started in doAuthority and matched in
     * onActivityResult.
     */
    private static final int REQUEST_PERMISSION = 0;
    ArrayList<RegionMo> allRegionsList = new ArrayList<>();
    PartnerConfigResponse configResponse = new PartnerConfigResponse();
    /**
     * One listener serves both buttons of the Play services alert.
     */
    private DialogInterface.OnClickListener googleUpdateListener = new GoogleUpdateListener(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        imageView = (UrlImageView) findViewById(R.id.activity_splash_slogan_imageView);

        // This only starts the config load; every later step runs from onPostExecute on the main
        // thread.
        onRemoteConfig();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        fetchUserProfile();
    }

    private void onRemoteConfig() {
        // The config is read off the main thread; the next startup steps wait for its result.
        new JSONAsyncTask() {
            @Override
            protected void onPostExecute(PartnerConfigResponse response) {
                super.onPostExecute(response);
                try {
                    // configResponse may become null here; initRegionList checks for null before
                    // using it, and clearApplicationData is only reached through that check.
                    configResponse = response;
                    if (configResponse != null && !TextUtils.isEmpty(configResponse.h5UpdatedTime)) {
                        WebCacheUtils.refreshCache(configResponse.h5UpdatedTime);
                    } else {
                        WebCacheUtils.refreshCache("");
                    }
                    // Public and static, so any class can read whether the config step finished
                    // without throwing.
                    isSplash = true;
                } catch (Exception e) {
                    isSplash = false;
                    CrashReporter.logException(e);
                    e.printStackTrace();
                }
                // doAuthority runs whether or not the config step threw, so startup continues in
                // both cases.
                doAuthority();
            }
        }.execute();
    }

    public static boolean isSplash = false;

    private void doAuthority() {
        // Below API 23, permissions are granted at install time, so there is nothing to check at
        // run time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            afterAuthority();
            return;
        }

        // Both fine and coarse location must be granted to skip the permission screen. Otherwise
        // PermissionActivity starts and the chain resumes in onActivityResult.
        if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) && PackageManager.PERMISSION_GRANTED == ActivityCompat
                .checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            afterAuthority();
            return;
        }

        Intent intent = new Intent(this, PermissionActivity.class);
        startActivityForResult(intent, REQUEST_PERMISSION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // Startup continues with afterAuthority whatever result the permission screen
                // returns.
                if (RESULT_OK == resultCode) {
                    afterAuthority();
                } else {
                    afterAuthority();
                }
                break;
        }
    }

    private void afterAuthority() {
        checkGoogleService();
    }

    private void checkGoogleService() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int status = api.isGooglePlayServicesAvailable(SplashActivity.this);
        // Any status other than SUCCESS shows an alert instead of calling initRegionList; both
        // buttons go to googleUpdateListener.
        if (status != ConnectionResult.SUCCESS) {
            showAlert(null, getString(R.string.error_play_services), getString(R.string.update), googleUpdateListener, getString(R.string.contiune), googleUpdateListener);
        } else {
            initRegionList();
        }
    }

    /**
     * This only schedules the delayed move to home; no banner is handled here.
     */
    final void setupBanner() {
        finishWithHome();
    }

    private void finishWithHome() {
        // The runnable gets this activity and runs on the main looper after 1000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new SplashNavigateRunnable(this), 1000);
    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onSuccess(HermesResponse response) {
        // The response is used as a list. Only the url of its first entry is cached, and an empty
        // response stores an empty string instead.
        BannerResponse list = (BannerResponse) response.response;
        if (!EmptyUtils.isEmpty(list)) {
            PrefsCache.getInstance().putString(SPLASH_BANNER, list.get(0).url);
        } else {
            PrefsCache.getInstance().putString(SPLASH_BANNER, "");
        }
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {

    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    private void fetchUserProfile() {
        UserManager.getInstance().fetchUserProfile(false, null);
    }

    private RegionService regionService;

    final void initRegionList() {
        // Cache clearing is checked only when the config has both stamps, since
        // clearApplicationData uses dataUpdatedTime and h5UpdatedTime.
        if (configResponse != null && !TextUtils.isEmpty(configResponse.h5UpdatedTime) && !TextUtils.isEmpty(configResponse.dataUpdatedTime)) {
            clearApplicationData();
        }

        // Regions are queried only until one has been opened; after that, startup goes straight to
        // setupBanner.
        if (!RegionSelectionStore.isRegionOpened(this)) {
            regionService = RegionService.getInstance();
            regionService.queryRegions(regionListener);
        } else {
            setupBanner();
        }
    }

    final void updateRegionSelected(RegionMo region) {
        // Waits 1000 ms, like finishWithHome, before the runnable handles the single region.
        new Handler(Looper.getMainLooper()).postDelayed(new SplashRegionRunnable(this, region), 1000);
    }

    OnHermesResponseListener regionListener = new OnHermesResponseListener() {
        @Override
        public void onPrepare() {
        }

        @Override
        public void onSuccess(HermesResponse response) {
            RegionsResponse regions = (RegionsResponse) response.response;
            if (regions == null) {
                setupBanner();
                return;
            }

            allRegionsList = regions.all;
            // With exactly one region it is marked opened and passed on without asking the user;
            // zero or several regions fall through to setupBanner.
            if (allRegionsList.size() == 1) {
                RegionSelectionStore.markRegionOpened(SplashActivity.this);
                updateRegionSelected(allRegionsList.get(0));
            } else {
                setupBanner();
            }
        }

        @Override
        public void onFail(int errorCode, String errorMsg) {
            // A failed region call still moves startup on to the delayed navigation.
            setupBanner();
        }
    };

    /**
     * Compares the config's dataUpdatedTime with the stamp stored under KEY_APP_CACHE. With no
     * stored stamp it only records the new one. When WebCacheUtils reports the new stamp as newer,
     * it clears all preferences, logs the user out, deletes the files directory, refreshes the web
     * cache and stores the new stamp.
     */
    public void clearApplicationData() {
        //最新配置buildnumber
        String buildNumber = configResponse.dataUpdatedTime;
        String appcache_buildNumber = PrefsCache.getInstance().getString("KEY_APP_CACHE");
        if (!TextUtils.isEmpty(appcache_buildNumber)) {
            if (WebCacheUtils.isNewerVersion(buildNumber, appcache_buildNumber)) {
                PrefsCache.getInstance().clear();
                UserManager.getInstance().logout();

                try {
                    File cache = getCacheDir();
                    // The parent of the cache directory holds the app's private directories; of
                    // its children, only "files" is deleted.
                    File appDir = new File(cache.getParent());
                    if (appDir.exists()) {
                        String[] children = appDir.list();
                        for (String s : children) {
                            if (s.equals("files")) {
                                deleteDir(new File(appDir, s));
                            }
                        }
                    }
                } catch (Exception e) {
                    CrashReporter.logException(e);
                    e.printStackTrace();
                }

                WebCacheUtils.refreshCache(configResponse.h5UpdatedTime);
                // Written after clear() so the clearing cannot remove the new stamp.
                PrefsCache.getInstance().putString("KEY_APP_CACHE", configResponse.dataUpdatedTime);
            }
        } else {
            PrefsCache.getInstance().putString("KEY_APP_CACHE", configResponse.dataUpdatedTime);
        }
    }

    /**
     * Deletes a tree depth first, removing each child before its parent; the first failed delete
     * stops the walk and returns false. A plain file skips the loop and is deleted directly, and
     * an exception is reported and returns false.
     */
    public static boolean deleteDir(File dir) {
        try {
            if (dir != null && dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            return dir.delete();
        } catch (Exception e) {
            CrashReporter.logException(e);
            e.printStackTrace();
        }
        return false;
    }
}
