/*
 * Boots the app process. attachBaseContext installs MultiDex, then onCreate runs initMain, which
 * configures AppInfo, the Hermes HTTP client class and login handler, time syncing, Firebase and
 * Google analytics, lifecycle broadcasts and install tracking in a fixed order. Lifecycle events
 * travel as local broadcasts to TicketNewLifeEventReceiver. exit sends the background event and
 * records it in AppCache, and getContext gives static access to the application context through
 * AppInfo.
 */
package ticketnew.android.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;

import com.app.install.InstallReporter;
import com.google.firebase.FirebaseApp;

import ticketnew.android.application.httpclient.urls.CsbHermesHttpClient;
import ticketnew.android.commonui.component.analysis.google.GoogleFacade;
import ticketnew.android.hermes.core.HermesLoginHandler;
import ticketnew.android.hermes.core.HttpClientFactory;
import ticketnew.android.hermes.time.TimeSyncer;
import ticketnew.android.infrastructure.app.AppCache;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.ui.R;
import ticketnew.android.ui.tabs.HomeTabProvider;

public class TicketNewApplication extends Application {
    static final String TAG = TicketNewApplication.class.getSimpleName();

    private static Context context;

    public void onCreate() {
        super.onCreate();
        initMain();
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can load on platforms without native multidex support.
        MultiDex.install(this);
    }

    private void initMain() {
        // AppInfo is set up with this application before every other step; the later no-argument
        // getInstance calls in this class and in getContext read from it.
        AppInfo.getInstance(this, getString(R.string.ttid));
        AppInfo.appScheme = getString(R.string.app_scheme);
        AppInfo.getInstance().setDeviceToken(getString(R.string.app_name));
        HttpClientFactory.setClientClass(CsbHermesHttpClient.class);
        // Login handling is delegated to TicketNewLoginWrapper, which maps Hermes login requests
        // onto UserManager.
        HermesLoginHandler.createInstance(new TicketNewLoginWrapper());
        TimeSyncer.init(this);
        initFirebase();
        GoogleFacade.init(this);
        initFinish();
        initAppTracker();
        HomeTabProvider.setTabCodes(2);
    }

    public static Context getContext() {
        // The context is cached in a static field once it is non-null; if AppInfo yields null, the
        // next call asks again.
        if (context == null) {
            context = AppInfo.getInstance().getApplication();
        }
        return context;
    }

    private void initAppTracker() {
        InstallReporter.start(this, new ChannelScanListener(this));
    }

    private void initFinish() {
        //生命周期
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        TicketNewLifeEventReceiver eventReceiver = new TicketNewLifeEventReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ticketnew.APP_START");
        filter.addAction("com.ticketnew.APP_FOREGROUND");
        filter.addAction("com.ticketnew.APP_BACKGROUND");
        // The receiver is registered before APP_START is sent so that it is in place for the
        // event. It reacts only to the foreground and background actions, so APP_START itself
        // leaves it idle.
        manager.registerReceiver(eventReceiver, filter);
        manager.sendBroadcast(new Intent("com.ticketnew.APP_START"));
    }

    private void initFirebase() {
        FirebaseApp.initializeApp(this);
    }

    public void exit() {
        TimeSyncer.unInit(this);
        // This broadcast makes TicketNewLifeEventReceiver clear SplashActivity.isSplash, so the
        // next foreground event fetches the remote config again.
        LocalBroadcastManager.getInstance(AppInfo.getInstance().getApplication()).sendBroadcast(new Intent("com.ticketnew.APP_BACKGROUND"));
        AppCache.getInstance().putBoolean("com.ticketnew.APP_BACKGROUND", true);
    }
}
