/*
 * Bridges app events to analytics back ends. Screen views go to Google Analytics, and login,
 * logout and registration details are forwarded through the d.b().a() chain. The volatile sUserId
 * is set at login and cleared at logout, and enterPage reads it so screen hits sent after login
 * carry the user id.
 */
package ticketnew.android.commonui.component.analysis.google;

import android.app.Application;

import com.alibaba.sdk.android.man.d;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import ticketnew.android.commonui.R;
import ticketnew.android.infrastructure.app.AppInfo;

/**
 * 功能描述：Google Analytics
 *
 */

public class GoogleFacade {

    private static final String TAG = GoogleFacade.class.getSimpleName();

    private static volatile String sUserId;

    public static void init(Application application) {
        GoogleAnalytics.getInstance(application).initialize();
    }

    public static void updateUserLogin(String userId, String userNick){
        // Stored before the SDK call so a following enterPage already sees the id.
        sUserId = userId;
        d.b().a().a(userId, userNick);
    }

    public static void updateUserLogout(){
        sUserId = null;
        // Logout passes empty strings for id and nick rather than null.
        d.b().a().a("", "");
    }

    public static void updateUserRegister(String userId){
        d.b().a().a(userId);
    }

    public static void enterPage(String pageName) {

        // Get tracker.
        Tracker t = GoogleAnalytics.getInstance(AppInfo.getInstance().getApplication()).newTracker(R.xml.custom_tracker);
        // Set screen name.
        // Where path is a String representing the screen name.
        t.setScreenName(pageName);

        // The volatile field is read once into a local, so the check and the set use the same
        // value even if a logout runs between them.
        String userId = sUserId;
        if (userId != null && !userId.isEmpty()) {
            // &uid is the Google Analytics user-id parameter, and it is left out for null or empty
            // ids.
            t.set("&uid", userId);
        }

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void buttonClick(String pageName, String name, String ... propties){

    }
}
