package ticketnew.android.profile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.server.BackendServer;
import ticketnew.android.ui.R;
import ticketnew.android.ui.activity.TicketNewActivity;
import ticketnew.android.ui.profile.event.SettingEventDispatcher;
import ticketnew.android.user.UserManager;
import ticketnew.android.user.business.LoginServiceImpl;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.model.LoginModel;
import ticketnew.android.utils.PrefsCache;

/** Shared steps of the profile-area tests: the backend stand-in, login, waiting, started screens. */
public abstract class ProfileSupport {
    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start();
    }

    /** Each job starts logged out with empty settings, AppInfo pointed at this test's application. */
    @Before
    public void loggedOut() {
        server = BackendServer.start();
        ReflectionHelpers.setField(AppInfo.getInstance(), "application", RuntimeEnvironment.getApplication());
        UserManager.getInstance().logout();
        PrefsCache.getInstance().clear();
    }

    /** Leaves no screen listening and no setting (host mode, switches) behind for later tests. */
    @After
    public void forgetScreens() {
        SettingEventDispatcher.instance.dump();
        PrefsCache.getInstance().clear();
    }

    /** Keeps a login as the login screen does. */
    protected static final Callback<LoginModel> KEEP_LOGIN = new Callback<LoginModel>() {
        @Override public void onSuccess(LoginModel model) {
            UserManager.getInstance().saveUserProfile(model.userProfileDTO);
            UserManager.getInstance().onLoginSuccess(model.token, model.session);
        }

        @Override public void onError(int code, String message) {
            fail(message);
        }
    };

    /** Logs in as the stand-in's first account, as the login screen does. */
    protected void login() throws Exception {
        new LoginServiceImpl().login("9876543210", null, "asha1234", KEEP_LOGIN);
        loggedIn();
    }

    protected static void loggedIn() throws Exception {
        await(() -> UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUserProfile() != null);
    }

    /** Runs the main looper until the condition holds (replies come from background threads). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (condition.call()) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** Runs the main looper until no request of the app's is in flight. */
    protected static void settled() throws Exception {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        await(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
    }

    /** The home screen, its profile tab tapped once its tabs are built. */
    protected static TicketNewActivity openProfileTab() throws Exception {
        TicketNewActivity home = open(TicketNewActivity.class);
        ViewGroup tabs = home.findViewById(R.id.home_tab_container);
        await(() -> tabs.getChildCount() == 3);
        tabs.getChildAt(2).findViewById(R.id.tab_real).performClick();
        await(() -> home.findViewById(R.id.fragment_profile_item_order) != null);
        return home;
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen the app started, or null. */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean shown(View view) {
        return view.isShown();
    }

    /** Whether a text view under root shows exactly this text. */
    protected static boolean showsText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.isShown();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
