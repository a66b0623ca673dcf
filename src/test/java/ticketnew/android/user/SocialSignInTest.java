/*
 * Plays the external sign-in service for the login and bind screens. signInAs catches the request
 * a screen starts for a result and answers it with an account built from key/value pairs. The
 * tests combine it with the AccountScreens helpers to link a Facebook account to an existing one,
 * sign up a new one, and link, use and unlink Google. They also check the broadcast sent by the
 * sign-out screen.
 */
package ticketnew.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ticketnew.android.commonui.CommonUiTestSupport;
import ticketnew.android.user.auth.BaseAuthActivity;
import ticketnew.android.user.auth.SDKLoginActivity;
import ticketnew.android.user.ui.BindActivity;
import ticketnew.android.user.ui.LoginActivity;
import ticketnew.android.user.ui.VerifyActivity;

/** Facebook and Google sign-in from the login screen; linking and unlinking on the bind screen. */
public class SocialSignInTest extends AccountScreens {

    /** The sign-in service's part: hands back the account the user signs in with. */
    public static void signInAs(Activity screen, String... fields) {
        // The request may be started after the tap returns, so this polls until one is waiting.
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // Starting for a result also queues the intent among plainly started activities; taking it
        // off here keeps a later next(...) from being handed the sign-in request.
        shadowOf(screen).getNextStartedActivity();
        Intent account = new Intent();
        // Arguments are read as key, value pairs: ("id", "fb-100", "name", n) gives the extras
        // id=fb-100 and name=n; an odd count throws on the last key.
        for (int i = 0; i < fields.length; i += 2) {
            account.putExtra(fields[i], fields[i + 1]);
        }
        // Answering the captured intent with RESULT_OK delivers the account to the screen's
        // onActivityResult.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, account);
    }

    /** Taps a sign-in button of the login screen and signs in with the service as the account. */
    private LoginActivity signInWith(int button, String... fields) {
        LoginActivity screen = openLogin();
        tap(screen, button);
        signInAs(screen, fields);
        return screen;
    }

    private BindActivity googleBindScreen() {
        // A bare activity plays the caller that starts the bind screen with request code 1.
        Activity security = Robolectric.buildActivity(Activity.class).setup().get();
        // The current profile is passed along, so a user must already be signed in when this is
        // called.
        BindActivity.startForBind(security, BindActivity.BIND_TYPE_GOOGLE, UserManager.getInstance().getUserProfile(), 1);
        BindActivity bind = next(BindActivity.class);
        // In googleIsLinkedSignsInAndIsUnlinked, the first call's tap leads to a Google sign-in
        // that signInAs answers; once an account is linked, the same tap leads to the removal
        // dialog that is then answered.
        tap(bind, R.id.activity_verify_comform_btn);
        return bind;
    }

    @Test
    public void facebookSignInLinksTheAccountOfItsEmailOnceThenSignsIn() {
        signInWith(R.id.activity_login_facebook, "id", "fb-100", "name", "Asha Rao", "email", "asha@example.com");
        // The e-mail belongs to an existing account, so a dialog asks to link; the positive answer
        // leads to a code for that account's mobile.
        answer(DialogInterface.BUTTON_POSITIVE);
        confirmCode(next(VerifyActivity.class), "9876543210");
        deliver(loginScreen);
        assertTrue(loginScreen.get().isFinishing());
        assertEquals("Asha Rao", UserManager.getInstance().getUserProfile().fbInfo().name());

        UserManager.getInstance().logout();
        // The second sign-in with the same Facebook id needs no dialog or code, and the session is
        // that of the mobile linked above.
        LoginActivity again = signInWith(R.id.activity_login_facebook, "id", "fb-100", "email", "asha@example.com");
        waitFor(again::isFinishing);
        assertEquals("9876543210", UserManager.getInstance().getUserProfile().mobilePhone());
    }

    @Test
    public void aNewFacebookAccountSignsUpWithItsEmailAndAMobile() {
        signInWith(R.id.activity_login_facebook, "id", "fb-300", "name", "Dev Shah", "email", "dev@example.com");
        // An unknown Facebook id leads to sign-up, where a mobile is entered and confirmed; the
        // e-mail and name come from the Facebook account.
        submit("9000000311");
        confirmCode(next(VerifyActivity.class), "9000000311");
        deliver(loginScreen);
        assertEquals("dev@example.com", UserManager.getInstance().getUserProfile().email());
        assertEquals("Dev Shah", UserManager.getInstance().getUserProfile().fbInfo().name());
    }

    @Test
    public void googleIsLinkedSignsInAndIsUnlinked() {
        CommonUiTestSupport.installPlayServices(app);
        signUp("9000000901", "pass1234");
        signInAs(googleBindScreen(), "id", "g-200", "email", "kiran@example.com", "display_name", "Kiran");
        // The link is made by a background call, so the profile is polled until it carries Google
        // details.
        waitFor(() -> UserManager.getInstance().getUserProfile().googleInfo() != null);

        UserManager.getInstance().logout();
        LoginActivity screen = signInWith(R.id.activity_login_google, "id", "g-200", "email", "kiran@example.com");
        waitFor(screen::isFinishing);
        assertEquals("9000000901", UserManager.getInstance().getUserProfile().mobilePhone());

        googleBindScreen();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "Linked account removed".equals(ShadowToast.getTextOfLatestToast()));
        // The profile is fetched again and polled until it no longer carries Google details.
        UserManager.getInstance().fetchUserProfile(false, null);
        waitFor(() -> UserManager.getInstance().getUserProfile().googleInfo() == null);
    }

    @Test
    public void theSignOutScreenReportsTheLogoutAndCloses() {
        CommonUiTestSupport.installPlayServices(app);
        List<Integer> outcomes = new ArrayList<>();
        // Outcomes are recorded from the local broadcast under LOG_IN_ACTION, with -1 when the
        // extra is missing.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                outcomes.add(intent.getIntExtra(BaseAuthActivity.LOG_IN_ACTION, -1));
            }
        }, new IntentFilter(BaseAuthActivity.LOG_IN_ACTION));
        // Set up with no extras, the sign-out screen must finish and report exactly one
        // LOG_OUT_SUCCESS.
        SDKLoginActivity signOut = Robolectric.buildActivity(SDKLoginActivity.class).setup().get();
        waitFor(signOut::isFinishing);
        assertEquals(Collections.singletonList(BaseAuthActivity.LOG_OUT_SUCCESS), outcomes);
    }
}
