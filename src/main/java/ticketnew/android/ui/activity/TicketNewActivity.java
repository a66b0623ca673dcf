/*
 * Main tabbed screen. onCreate reads the partner config passed in the launch intent and then
 * starts a version check. The tabs are built only in that check's success or failure callback,
 * after which the tab named in the intent is selected and an update dialog may be shown. finish
 * needs two back presses within three seconds before it closes the screen and exits the
 * application.
 */
package ticketnew.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import ticketnew.android.application.TicketNewApplication;
import ticketnew.android.biz.feedback.ConfigResponse;
import ticketnew.android.biz.feedback.FeedBackBusinessService;
import ticketnew.android.biz.feedback.PartnerConfigResponse;
import ticketnew.android.commonui.component.activity.BaseActivity;
import ticketnew.android.commonui.component.fragment.BaseFragment;
import ticketnew.android.commonui.widget.tab.FragmentTabView;
import ticketnew.android.commonui.widget.tab.TabButtonContainer;
import ticketnew.android.commonui.widget.tab.TabViewAdapter;
import ticketnew.android.hermes.domain.HermesResponse;
import ticketnew.android.hermes.domain.OnHermesResponseListener;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.ui.R;
import ticketnew.android.ui.tabs.HomeTabProvider;
import ticketnew.android.utils.CrashReporter;
import ticketnew.android.utils.PrefsCache;

public class TicketNewActivity extends BaseActivity {

    private HomeTabProvider tabProvider;
    /**
     * Package-visible so TabClickListener and TabPageSelectRunnable can reach it. It stays null
     * until initView runs.
     */
    FragmentTabView fragmentTabView;
    private TabViewAdapter tabAdapter;
    private TabButtonContainer tabButtonContainer;
    /**
     * True when the next finish should only show the exit prompt. finish clears it, and
     * ResetBackRunnable sets it again three seconds later.
     */
    boolean firstBack=true;
    private FeedBackBusinessService mConfigService = new FeedBackBusinessService();
    /**
     * parseConfig replaces this with the intent's serialized config, which is null if the extras
     * lack the key, so checkAppUpdate tests it for null.
     */
    private PartnerConfigResponse partnerConfigResponse=new PartnerConfigResponse();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_new);
        // Must run before configVersion, because checkAppUpdate reads the config that parseConfig
        // sets.
        parseConfig();
        configVersion();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept for initView, which selects the tab again once the config call has built the tabs.
        setIntent(intent);
        selectTab(intent);
    }


    private void parseConfig(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            partnerConfigResponse = (PartnerConfigResponse) bundle.getSerializable("KEY_PARTNER_CONFIG");
        }
    }
    /**
     * Feeds the same HomeTabProvider tab list to the pager adapter and to the button container,
     * then selects the tab named in the current intent. It is called from both configVersion
     * callbacks.
     */
    final void initView() {
        fragmentTabView = (FragmentTabView) findViewById(R.id.viewpager);
        tabButtonContainer = (TabButtonContainer) findViewById(R.id.home_tab_container);
        tabProvider = new HomeTabProvider(this);
        tabProvider.setListener(tabButtonContainer);
        tabAdapter = new TabViewAdapter(getSupportFragmentManager(), tabProvider.getTabList());
        fragmentTabView.setAdapter(tabAdapter);
        tabButtonContainer.init(tabProvider.getTabList(), new TabClickListener(this));

        selectTab(getIntent());

    }

    /**
     * Reads the "tab" extra as a tab index, with 0 as the default, and selects that button once
     * the container exists. It then posts a TabPageSelectRunnable to run 300 ms later. Before
     * initView runs, that runnable finds no tab view and does nothing.
     */
    private void selectTab(Intent intent){

        //get tab id from intent and select the corresponding tab.
        String tabId = intent.getStringExtra("tab");
        if (TextUtils.isEmpty(tabId)) {
            tabId = "0";
        }
        if (tabButtonContainer != null) {
            tabButtonContainer.selectTab(Integer.parseInt(tabId));
        }
        new Handler().postDelayed(new TabPageSelectRunnable(this, intent), 300);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any exception here, including a failed cast to BaseFragment, is reported to
        // CrashReporter and does not escape onPause.
        try {
            if (tabAdapter != null) {
                BaseFragment currentFragment = (BaseFragment) tabAdapter.getCurrentFragment();
                currentFragment.pageLeave();
            }
        } catch (Exception ex) {
            CrashReporter.logException(ex);
            ex.printStackTrace();
        }


    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return false;
    }

    @Override
    public void finish() {

        // On the first back press after the tabs are built, the prompt is shown and the activity
        // stays open. Before initView, the tab view is null and the activity closes at once.
        if (firstBack && fragmentTabView != null) {
            // double back button click
            Snackbar.make(fragmentTabView, R.string.toast_exit_app, Snackbar.LENGTH_SHORT).show();
            firstBack = false;

            // after 3 seconds, set true
            Handler handler = new Handler();
            handler.postDelayed(new ResetBackRunnable(this), 3000);
            return;
        }
        super.finish();
        TicketNewApplication applicationContext = (TicketNewApplication) AppInfo.getInstance().getApplication();
        applicationContext.exit();
    }

    private void configVersion() {
        // Both outcomes end in initView and checkAppUpdate, so the screen is built whether or not
        // the check succeeds.
        mConfigService.checkVersion(new OnHermesResponseListener() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onSuccess(HermesResponse hermesResponse) {
                ConfigResponse response = (ConfigResponse) hermesResponse.response;
                // A null response body is handled as a failure.
                if (response == null) {
                    onFail(0, "");
                    return;
                }
                PrefsCache.getInstance().putBoolean("KEY_SHOW_BRAND_LOGO", response.isShowBrandLogo);
                PrefsCache.getInstance().putBoolean("KEY_SHOW_PHONEPE", response.isPhonePe);
                PrefsCache.getInstance().putInt("KEY_REGION_COUNT", response.regionCount);
                PrefsCache.getInstance().putInt("KEY_THEATRE_COUNT", response.cinemaCount);
                initView();
                checkAppUpdate();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                initView();
                checkAppUpdate();
            }
        });

    }

    /**
     * Offers an update when the installed version code is below the config's appVersionCode, for
     * example 41 installed against 42. No dialog is shown if the config is null or the activity is
     * finishing.
     */
    final void checkAppUpdate() {

        if(partnerConfigResponse!=null) {
            int appVersionCode = partnerConfigResponse.appVersionCode;
            boolean upgrade = AppInfo.getInstance().getVersionCode() < appVersionCode;
            if (upgrade) {
                    if (isFinishing()) return;
                    showAppUpdateDialog(partnerConfigResponse);
            }
        }

    }
    private void showAppUpdateDialog(@NonNull PartnerConfigResponse data) {

        // The forced dialog has no cancel button and cannot be cancelled by back or an outside
        // touch. Its OK button opens the market and exits the app. In the other dialog, OK only
        // opens the market.
        if (data.isForceUpdate) {
            //show force alert dialog
            new AlertDialog.Builder(this, R.style.Theme_CommonDialog_Alert)
                    .setMessage(data.updateMessage)
                    .setPositiveButton(R.string.dialog_ok, new ForceUpdateClickListener(this))
                    .setCancelable(false)
                    .create().show();
        } else {
            //show suggest alert dialog
            new AlertDialog.Builder(this, R.style.Theme_CommonDialog_Alert)
                    .setMessage(data.updateMessage)
                    .setPositiveButton(R.string.dialog_ok, new ClearProfileClickListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .create().show();

        }
    }
    /**
     * Calls BaseActivity's finish directly, bypassing this class's double-back prompt.
     */
    void finishSuper(){
        super.finish();
    }



}
