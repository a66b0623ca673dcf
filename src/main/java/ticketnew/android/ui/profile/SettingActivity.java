/*
 * Settings screen with notification, account security, version, cache and about items, plus a
 * logout link whose visibility follows the login state. Item events come in through
 * SettingEventDispatcher while the activity is registered, and onEvent sends each one to
 * notification toggling, cache clearing, navigation or the update dialog. A silent version check
 * at startup sets needUpdate for the version item. Clearing the cache wipes preferences and the
 * files directory and logs the user out. It then fetches the partner config and regions and
 * relaunches into the ads, home or region list screen before finishing.
 */
package ticketnew.android.ui.profile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import ticketnew.android.biz.feedback.ConfigResponse;
import ticketnew.android.biz.feedback.FeedBackBusinessService;
import ticketnew.android.biz.feedback.PartnerConfigResponse;
import ticketnew.android.biz.region.RegionService;
import ticketnew.android.biz.region.RegionsResponse;
import ticketnew.android.business.navigation.NavigationUrls;
import ticketnew.android.business.navigation.Navigator;
import ticketnew.android.commonui.component.activity.BaseCoordinatorActivity;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.hermes.domain.OnHermesResponseListener;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.model.region.RegionMo;
import ticketnew.android.ui.R;
import ticketnew.android.ui.profile.event.SettingEventDispatcher;
import ticketnew.android.ui.profile.event.SettingEventObserver;
import ticketnew.android.ui.profile.navigation.ProfileNavigator;
import ticketnew.android.ui.profile.widget.SettingItemView;
import ticketnew.android.ui.region.RegionSelectionStore;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.util.ToastUtil;
import ticketnew.android.utils.CrashReporter;
import ticketnew.android.utils.PrefsCache;
import ticketnew.android.web.util.JSONAsyncTask;
import ticketnew.android.web.util.WebCacheUtils;

public class SettingActivity extends BaseCoordinatorActivity implements SettingEventObserver {

    private SettingItemView mAccountSecurityView;
    /**
     * Package-visible so NotificationConfirmListener can untick it after confirmation.
     */
    SettingItemView mNotifictionItem;
    SettingItemView mVerstionUpdateItem;
    private TextView mLogoutTv;
    private FeedBackBusinessService mConfigService;
    /**
     * Both newAppVersionName and needUpdate are set by checkUpdate's success callback. They are
     * read when the version item is tapped and by the update dialog's message.
     */
    String newAppVersionName;
    boolean needUpdate;
    private RegionService regionService;
    /**
     * Filled from the region query. Its size decides whether finishWithHome picks the single
     * region itself.
     */
    ArrayList<RegionMo> allRegionsList = new ArrayList<>();
    /**
     * Tap counter shared with SettingTitleClickListener.
     */
    int clickCount = 0;
    /**
     * Replaced by whatever the config task returns, which may be null; finishWithHome checks for
     * that.
     */
    private PartnerConfigResponse configResponse = new PartnerConfigResponse();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onStop, so item events are handled only between
        // those two calls.
        SettingEventDispatcher.instance.registerEventObsever(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SettingEventDispatcher.instance.unRegisterEventObsever(this);
    }

    @Override
    protected void initContentView(View contentView) {

        // Taps on the title bar count toward showing the channel id.
        titlebar.setOnClickListener(new SettingTitleClickListener(this));

        titlebar.setTitle(R.string.setting_page_title);
        titlebar.setLeftButtonText(R.string.iconf_back);
        titlebar.setLeftButtonListener(new SettingBackClickListener(this));

        mAccountSecurityView = contentView.findViewById(R.id.activity_setting_item_security);
        mVerstionUpdateItem = findViewById(R.id.activity_setting_item_version);
        mNotifictionItem = contentView.findViewById(R.id.activity_setting_item_notification);
        mLogoutTv = findViewById(R.id.activiy_setting_logout);
        mLogoutTv.setOnClickListener(new LogoutClickListener(this));

        String versionName = AppInfo.getInstance().getVersionName();
        mVerstionUpdateItem.setAppVersion(versionName, false);
        updateLoginState();
        // Silent check with no progress dialog and no toast on failure; it only updates needUpdate
        // and the version label.
        checkUpdate(false);
    }

    private void updateLoginState() {
        // Both preferences default to true when nothing is stored.
        boolean isChecked = PrefsCache.getInstance().getBoolean("KEY_NOTIFICATION_SWITCH", true);
        boolean showPhonePe = PrefsCache.getInstance().getBoolean("KEY_SHOW_PHONEPE", true);

        mNotifictionItem.setChecked(isChecked);
        if (UserManager.getInstance().isLoggedIn()) {
            // Account security shows only when logged in and KEY_SHOW_PHONEPE allows it. With that
            // flag false, the item keeps whatever visibility it already had.
            if (showPhonePe) {
                mAccountSecurityView.setVisibility(View.VISIBLE);
            }
            mLogoutTv.setVisibility(View.VISIBLE);
        } else {
            mAccountSecurityView.setVisibility(View.GONE);
            mLogoutTv.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    @Override
    public void onEventListener(String event, View view) {
        // Any generic event from the base class starts the remote config refresh.
        onRemoteConfig();
    }

    @Override
    public void onEvent(int eventType, View targetView, Object args) {
        switch (eventType) {
            // Type 1 carries a boolean in args. False opens the confirmation dialog, and true
            // stores the setting at once.
            case 1:
                boolean isCheced = (boolean) args;
                if (!isCheced) {
                    showNotificationDialog(false);
                } else {
                    switchNotification(true);
                }

                break;
            case R.id.activity_setting_item_cache:
                clearCache();
                break;
            case R.id.activity_setting_item_security:
                ProfileNavigator.openAccountSecurity(SettingActivity.this);
                break;
            case R.id.activity_setting_item_version:
                // needUpdate is true only after the startup check found a higher version code.
                // Until that check returns, a tap shows the newest-version toast.
                if (needUpdate) {
                    showUpdateDialog();
                } else {
                    ToastUtil.showToast(R.string.app_version_newest);
                }
                break;
            case R.id.activity_setting_item_about:
                ProfileNavigator.openAbout(SettingActivity.this);
                break;
        }
    }

    /**
     * Only writes the preference; the caller updates the switch view.
     */
    final void switchNotification(boolean isChecked) {
        PrefsCache.getInstance().putBoolean("KEY_NOTIFICATION_SWITCH", isChecked);
    }

    private void clearCache() {
        // The progress dialog opened here is dismissed later, along the config and region path,
        // not by this method.
        showProgressDialog();
        clearApplicationData();
        // The success toast shows as soon as the synchronous deletion returns, before the remote
        // config arrives.
        Toast.makeText(this, R.string.setting_page_cache_clean_success, Toast.LENGTH_SHORT).show();
    }

    private void clearApplicationData() {
        // Clears every cached preference, including the notification switch stored by this class.
        PrefsCache.getInstance().clear();
        try {
            File cache = getCacheDir();
            // The parent of the cache directory is the app's data directory, and only its "files"
            // child is deleted.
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
        // After deletion the user is logged out and the static RegionService.service field is set
        // to null before config is fetched again.
        UserManager.getInstance().logout();
        RegionService.service = null;
        onRemoteConfig();
    }

    /**
     * Deletes depth-first, children before the directory, because a directory must be empty to be
     * deleted. The first failed child stops the walk and returns false. A null dir throws at
     * delete, and the catch turns that into false.
     */
    private static boolean deleteDir(File dir) {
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
            return false;
        }
    }

    private void onRemoteConfig() {
        // The config is read off the main thread and handled here once it arrives. Any exception
        // lands in the catch, which skips the region refresh.
        new JSONAsyncTask() {
            @Override
            protected void onPostExecute(PartnerConfigResponse response) {
                super.onPostExecute(response);
                try {
                    configResponse = response;
                    // Without an h5UpdatedTime, the web cache is refreshed with an empty string.
                    if (configResponse != null && !TextUtils.isEmpty(configResponse.h5UpdatedTime)) {
                        WebCacheUtils.refreshCache(configResponse.h5UpdatedTime);
                    } else {
                        WebCacheUtils.refreshCache("");
                    }
                    // dataUpdatedTime is stored only when present; otherwise nothing is written.
                    if (configResponse != null && !TextUtils.isEmpty(configResponse.dataUpdatedTime)) {
                        PrefsCache.getInstance()
                                .putString("KEY_APP_CACHE", configResponse.dataUpdatedTime);

                    }

                    // Regions load only after configResponse is set, because finishWithHome reads
                    // it.
                    initRegionList();
                } catch (Exception e) {
                    dismissProgressDialog();
                    CrashReporter.logException(e);
                    e.printStackTrace();
                }
            }
        }.execute();

    }

    private void initRegionList() {
        // Nothing is queried when the region store reports the region as already opened.
        if (!RegionSelectionStore.isRegionOpened(this)) {
            regionService = RegionService.getInstance();
            regionService.queryRegions(new OnHermesResponseListener() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onSuccess(HermesResponse hermesResponse) {
                    RegionsResponse response = (RegionsResponse) hermesResponse.response;
                    // A null body only dismisses the dialog and leaves the user on this screen.
                    if (response == null) {
                        dismissProgressDialog();
                        return;
                    } else {
                        allRegionsList = response.all;
                        finishWithHome();
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    dismissProgressDialog();
                    // error code 1 is a network error
                    if (1 == errorCode) {
                        showState("NetErrorState");
                    } else {
                        showState("ExceptionState");
                    }
                }
            });
        }
    }

    /**
     * Packs the config into the launch bundle, records the region count and picks the next screen.
     * An offerUrl leads to the ads screen; without one, a single region goes home and several go
     * to the region list.
     */
    final void finishWithHome() {
        Bundle bundle = new Bundle();
        if (configResponse != null) {
            bundle.putSerializable("KEY_PARTNER_CONFIG", configResponse);
            // The region count is saved only when a config exists.
            PrefsCache.getInstance().putInt("KEY_REGION_COUNT", allRegionsList.size());
        }

        dismissProgressDialog();

        if(configResponse!=null&&!TextUtils.isEmpty(configResponse.offerUrl)){

            // With exactly one region, both branches mark it opened and set it as the user region.
            // For example, a list of size 1 with an offerUrl sets that region and still launches
            // the ads screen.
            if (allRegionsList.size() == 1) {
                RegionSelectionStore.markRegionOpened(SettingActivity.this);
                RegionService.getInstance().setUserRegion(allRegionsList.get(0));
            }
            Navigator.launch(SettingActivity.this, NavigationUrls.adsUrl, bundle);

        }else{
            if (allRegionsList.size() == 1) {
                RegionSelectionStore.markRegionOpened(SettingActivity.this);
                RegionService.getInstance().setUserRegion(allRegionsList.get(0));
                Navigator.launch(SettingActivity.this, NavigationUrls.homeUrl, bundle);
            } else {
                Navigator.launch(SettingActivity.this, NavigationUrls.regionListUrl, bundle);
            }
        }

        // The settings screen closes after whichever launch happened.
        finish();
    }


    /**
     * When showProgress is true, a progress dialog appears and the user gets feedback on success
     * and on failure. When false, the check only updates needUpdate and the label.
     */
    private void checkUpdate(final boolean showProgress) {
        if (showProgress) {
            showProgressDialog();
        }

        if (mConfigService == null) {
            mConfigService = new FeedBackBusinessService();
        }

        mConfigService.checkVersion(new OnHermesResponseListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onSuccess(HermesResponse hermesResponse) {
                if (showProgress) {
                    dismissProgressDialog();
                }
                ConfigResponse response = (ConfigResponse) hermesResponse.response;
                if (response == null) {
                    // A null body is handled as a failure with code 0.
                    onFail(0, "");
                    return;
                }

                int versionCode = response.appVersionCode;
                // For example, installed code 40 against server code 42 sets needUpdate and shows
                // the new version name with the update flag.
                if (AppInfo.getInstance().getVersionCode() < versionCode) {
                    needUpdate = true;
                    newAppVersionName = response.appVersion;
                    mVerstionUpdateItem.setAppVersion(newAppVersionName, true);
                } else {
                    needUpdate = false;
                    if (showProgress) {
                        ToastUtil.showToast(R.string.app_version_newest);
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                if (showProgress) {
                    dismissProgressDialog();
                    ToastUtil.showToast(R.string.common_error);
                }
            }
        });
    }

    /**
     * Logs out, refreshes the login-dependent views and closes the screen.
     */
    final void logout() {
        UserManager.getInstance().logout();
        updateLoginState();
        finish();
    }

    final void showLogoutDialog() {
        new AlertDialog.Builder(this, R.style.Theme_CommonDialog_Alert)
                .setMessage(R.string.dialog_logout_message)
                .setNegativeButton(R.string.dialog_logout_cancel, null)
                .setPositiveButton(R.string.dialog_logout_ok, new LogoutConfirmListener(this))
                .show();
    }

    /**
     * The new version name is formatted into the message, and OK opens the market through
     * UpdateConfirmListener.
     */
    @SuppressLint("StringFormatInvalid")
    private void showUpdateDialog() {
        new AlertDialog.Builder(this, R.style.Theme_CommonDialog_Alert)
                .setMessage(getString(R.string.app_version_update, newAppVersionName))
                .setPositiveButton(R.string.dialog_ok, new UpdateConfirmListener(this))
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    /**
     * The switch is forced back to checked while the dialog is open. Only OK, through
     * NotificationConfirmListener, turns it off and stores false, so Cancel leaves notifications
     * on.
     */
    private void showNotificationDialog(boolean isChecked) {
        mNotifictionItem.setChecked(true);
        new AlertDialog.Builder(this, R.style.Theme_CommonDialog_Alert)
                .setMessage(R.string.dialog_notification_message)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_ok, new NotificationConfirmListener(this))
                .show();
    }


}
