package ticketnew.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.server.BackendServer;
import ticketnew.android.user.ui.AccountInputActivity;
import ticketnew.android.user.ui.LoginActivity;
import ticketnew.android.user.ui.SignUpActivity;
import ticketnew.android.user.ui.VerifyActivity;
import ticketnew.android.user.ui.widget.LoginEditText;

/**
 * Drives the account screens against the backend stand-in as a user would: types into the
 * screens' fields, taps their buttons, opens each screen the app starts with the intent it gave,
 * and runs the main looper while the app's requests are answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountScreens {
    static BackendServer server;
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<LoginActivity> loginScreen;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start();
    }

    /**
     * Each job starts logged out, as the process-wide login state outlives a test; AppInfo, made
     * once a process, is pointed at this test's application, as a device has only one.
     */
    @Before
    public void loggedOut() {
        ReflectionHelpers.setField(AppInfo.getInstance(), "application", app);
        UserManager.getInstance().logout();
    }

    /** Opens the screen the app started last, which must be of the given type. */
    <T extends Activity> T next(Class<T> type) {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity screen, int field, String text) {
        ((LoginEditText) screen.findViewById(field)).setText(text);
    }

    static void tap(Activity screen, int view) {
        screen.findViewById(view).performClick();
    }

    /** Taps the send-code button inside a code field. */
    static void sendCode(Activity screen, int field) {
        screen.findViewById(field).findViewById(R.id.account_input_right_verifycode_btn).performClick();
    }

    /** Taps a button of the alert the screen shows. */
    static void answer(int button) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).getVisibility() == View.VISIBLE);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /** Hands the intent the app started last to the single-task screen already open. */
    static void deliver(ActivityController<? extends Activity> screen) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.get().getClass().getName(), intent.getComponent().getClassName());
        screen.newIntent(intent);
    }

    /** Runs the main looper until the condition holds, as the app's requests are answered. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the login screen, as the app does when a job needs a login. */
    LoginActivity openLogin() {
        loginScreen = Robolectric.buildActivity(LoginActivity.class).setup();
        return loginScreen.get();
    }

    /** Logs in on the login screen's password tab. */
    LoginActivity login(String account, String password) {
        LoginActivity screen = openLogin();
        type(screen, R.id.fragment_normal_login_account, account);
        type(screen, R.id.fragment_normal_login_pwd, password);
        tap(screen, R.id.fragment_normal_login_btn);
        return screen;
    }

    /** Logs out, logs in on the login screen and waits for it to close, as a login that succeeds does. */
    void loggedInAs(String account, String password) {
        UserManager.getInstance().logout();
        LoginActivity screen = login(account, password);
        waitFor(screen::isFinishing);
    }

    /** Signs up from the login screen's sign-up link; ends logged in, the login screen closed. */
    void signUp(String mobile, String password) {
        tap(openLogin(), R.id.activity_login_sign_up);
        SignUpActivity signUp = next(SignUpActivity.class);
        type(signUp, R.id.activity_sign_account, mobile);
        type(signUp, R.id.activity_sign_pwd, password);
        tap(signUp, R.id.activity_sign_btn);
        confirmCode(next(VerifyActivity.class), mobile);
        deliver(loginScreen);
    }

    /** Fills in the account-input screen the app opened next and submits it. */
    void submit(String text) {
        AccountInputActivity input = next(AccountInputActivity.class);
        type(input, R.id.activity_forgot_pwd_input_view, text);
        tap(input, R.id.activity_forgot_conform_btn);
    }

    /** Enters the code sent to mobileOrEmail on the verify page and confirms it. */
    static void confirmCode(VerifyActivity verify, String mobileOrEmail) {
        type(verify, R.id.activity_verify_input_view, code(mobileOrEmail));
        tap(verify, R.id.activity_verify_comform_btn);
    }

    /** The verification code the server sent, as its owner reads it. */
    static String code(String mobileOrEmail) {
        waitFor(() -> server.accounts.lastCode(mobileOrEmail) != null);
        return server.accounts.lastCode(mobileOrEmail);
    }
}
