/*
 * Runs whole account flows through the AccountScreens helpers (signing up with a mobile code, an
 * e-mail account adding a mobile, and resetting a password), then checks the session and profile
 * held by the UserManager singleton. Each flow enters a value, confirms the code on the
 * VerifyActivity that opens next and hands the result back to the login screen, which must then be
 * finishing.
 */
package ticketnew.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ticketnew.android.user.ui.VerifyActivity;

/** Sign-up, an e-mail account binding its mobile, and a forgotten password. */
public class SignUpJobsTest extends AccountScreens {

    @Test
    public void signUpWithTheCodeSentToTheMobile() {
        signUp("9000000301", "pass1234");
        assertTrue(loginScreen.get().isFinishing());
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("9000000301", UserManager.getInstance().getUserProfile().mobilePhone());
    }

    @Test
    public void anEmailAccountBindsAMobile() {
        login("ravi@example.com", "ravi1234");
        submit("9000000401");
        confirmCode(next(VerifyActivity.class), "9000000401");
        deliver(loginScreen);
        assertTrue(loginScreen.get().isFinishing());
        assertEquals("ravi@example.com", UserManager.getInstance().getUserProfile().email());
        assertEquals("9000000401", UserManager.getInstance().getUserProfile().mobilePhone());
    }

    @Test
    public void forgotPassword() {
        signUp("9000000501", "pass1234");
        // The sign-up above leaves the user signed in, so the session is ended before the login
        // screen is opened for the reset.
        UserManager.getInstance().logout();
        tap(openLogin(), R.id.activity_login_forgot_pwd);
        submit("9000000501");
        confirmCode(next(VerifyActivity.class), "9000000501");
        submit("new12345");
        deliver(loginScreen);

        loggedInAs("9000000501", "new12345");
        assertTrue(UserManager.getInstance().isLoggedIn());
    }
}
