/*
 * Drives the login screen through the base class's helpers and checks the outcome in UserManager's
 * login state and profile, or in the toast, alert or next screen the app shows. Each test begins
 * logged out through the base class's @Before.
 */
package ticketnew.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import ticketnew.android.user.ui.LoginActivity;
import ticketnew.android.user.ui.SignUpActivity;
import ticketnew.android.user.ui.VerifyActivity;

/** Password login and one-time-code login, from the login screen. */
public class LoginJobsTest extends AccountScreens {

    @Test
    public void passwordLogin() {
        loggedInAs("9876543210", "asha1234");
        assertEquals("asha@example.com", UserManager.getInstance().getUserProfile().email());
        assertFalse(UserManager.getInstance().getSession().isEmpty());
    }

    @Test
    public void anEmptyPasswordIsNotSentAndAWrongOneFails() {
        LoginActivity screen = login("9876543210", "");
        // This is read right after the tap with no waiting, so the empty password is turned away
        // before any request goes out.
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.fragment_normal_login_pwd, "wrong123");
        tap(screen, R.id.fragment_normal_login_btn);
        waitFor(() -> "The password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void anUnknownEmailIsOfferedTheSignUp() {
        login("nobody@example.com", "abc123");
        // The positive button of the alert shown for the unknown account leads to the sign-up
        // screen.
        answer(DialogInterface.BUTTON_POSITIVE);
        next(SignUpActivity.class);
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void oneTimeCodeTab() {
        // login() is used here only to open the screen; the code tab is page 1 of the pager, and
        // its field may not exist until the looper has run.
        LoginActivity screen = login("", "");
        ((ViewPager) screen.findViewById(R.id.activity_login_viewpager)).setCurrentItem(1);
        waitFor(() -> screen.findViewById(R.id.fragment_mobile_opt_login_account) != null);
        type(screen, R.id.fragment_mobile_opt_login_account, "9876543210");
        sendCode(screen, R.id.fragment_mobile_opt_login_account);
        type(screen, R.id.fragment_mobile_opt_login_verifycode, code("9876543210"));
        tap(screen, R.id.fragment_mobile_opt_login_btn);
        waitFor(screen::isFinishing);
        assertEquals("Asha", UserManager.getInstance().getUserProfile().firstName());
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void aMobileWithoutPasswordLogsInWithACodeOnTheVerifyPage() {
        login("9123456789", "any123");
        answer(DialogInterface.BUTTON_POSITIVE);
        VerifyActivity verify = next(VerifyActivity.class);
        String code = code("9123456789");

        // Picks a code sure to differ from the one sent: a sent code of 000000 gives 111111, and
        // any other gives 000000.
        type(verify, R.id.activity_verify_input_view, code.equals("000000") ? "111111" : "000000");
        tap(verify, R.id.activity_verify_comform_btn);
        waitFor(() -> "The verification code is incorrect or has expired".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLoggedIn());

        type(verify, R.id.activity_verify_input_view, code);
        tap(verify, R.id.activity_verify_comform_btn);
        // After the right code the app starts the login screen again; deliver() hands it that
        // intent, and the screen is then finishing.
        deliver(loginScreen);
        assertTrue(loginScreen.get().isFinishing());
        assertEquals("Meera", UserManager.getInstance().getUserProfile().firstName());
    }
}
