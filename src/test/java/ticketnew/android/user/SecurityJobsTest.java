/*
 * Signs up a fresh mobile and changes its password, mobile or e-mail through the verify, bind and
 * account-input screens. Each test then proves the change by logging in again with the new value,
 * since loggedInAs waits for the login screen to close and times out if it never does.
 */
package ticketnew.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import ticketnew.android.user.ui.BindActivity;
import ticketnew.android.user.ui.VerifyActivity;

/** Change password, mobile and e-mail, started as the account-security screen starts them. */
public class SecurityJobsTest extends AccountScreens {
    /**
     * A bare activity standing in as the account-security screen, the caller that the start
     * helpers need.
     */
    private final Activity security = Robolectric.buildActivity(Activity.class).setup().get();

    /** Opens the bind screen of the type for the profile and taps its button. */
    private ActivityController<BindActivity> bindScreen(int type) {
        // Request code 1; the intent is taken without waiting, as the start helper starts it
        // before returning.
        BindActivity.startForBind(security, type, UserManager.getInstance().getUserProfile(), 1);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<BindActivity> bind = Robolectric.buildActivity(BindActivity.class, intent).setup();
        tap(bind.get(), R.id.activity_verify_comform_btn);
        return bind;
    }

    @Test
    public void changePassword() {
        signUp("9000000601", "pass1234");
        VerifyActivity.startForChangePwd(security, "9000000601");
        confirmCode(next(VerifyActivity.class), "9000000601");
        submit("new12345");
        waitFor(() -> "Password changed".equals(ShadowToast.getTextOfLatestToast()));

        loggedInAs("9000000601", "new12345");
    }

    @Test
    public void changeMobile() {
        signUp("9000000701", "pass1234");
        ActivityController<BindActivity> bind = bindScreen(BindActivity.BIND_TYPE_MOBILE);
        confirmCode(next(VerifyActivity.class), "9000000701");
        submit("9000000702");
        // A second code, this time to the new mobile, before the app's next intent goes to the
        // bind screen.
        confirmCode(next(VerifyActivity.class), "9000000702");
        deliver(bind);
        assertEquals("9000000702", UserManager.getInstance().getUserProfile().mobilePhone());

        loggedInAs("9000000702", "pass1234");
    }

    @Test
    public void changeEmail() {
        signUp("9000000801", "pass1234");
        ActivityController<BindActivity> bind = bindScreen(BindActivity.BIND_TYPE_EMAIL);
        // The e-mail path has no code step before the new address is entered.
        submit("new.mail@example.com");
        deliver(bind);
        assertEquals("new.mail@example.com", UserManager.getInstance().getUserProfile().email());

        loggedInAs("new.mail@example.com", "pass1234");
        assertTrue(UserManager.getInstance().isLoggedIn());
    }
}
