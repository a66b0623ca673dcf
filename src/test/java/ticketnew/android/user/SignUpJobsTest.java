package ticketnew.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import ticketnew.android.user.ui.AccountInputActivity;
import ticketnew.android.user.ui.LoginActivity;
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
        AccountInputActivity input = next(AccountInputActivity.class);
        type(input, R.id.activity_forgot_pwd_input_view, "9000000401");
        tap(input, R.id.activity_forgot_conform_btn);
        confirmCode(next(VerifyActivity.class), "9000000401");
        deliver(loginScreen);
        assertTrue(loginScreen.get().isFinishing());
        assertEquals("ravi@example.com", UserManager.getInstance().getUserProfile().email());
        assertEquals("9000000401", UserManager.getInstance().getUserProfile().mobilePhone());
    }

    @Test
    public void forgotPassword() {
        signUp("9000000501", "pass1234");
        UserManager.getInstance().logout();
        tap(openLogin(), R.id.activity_login_forgot_pwd);
        AccountInputActivity account = next(AccountInputActivity.class);
        type(account, R.id.activity_forgot_pwd_input_view, "9000000501");
        tap(account, R.id.activity_forgot_conform_btn);
        confirmCode(next(VerifyActivity.class), "9000000501");
        AccountInputActivity password = next(AccountInputActivity.class);
        type(password, R.id.activity_forgot_pwd_input_view, "new12345");
        tap(password, R.id.activity_forgot_conform_btn);
        deliver(loginScreen);

        LoginActivity screen = login("9000000501", "new12345");
        waitFor(screen::isFinishing);
        assertTrue(UserManager.getInstance().isLoggedIn());
    }
}
