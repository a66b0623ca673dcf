/*
 * Checks logout, session renewal, and profile fetch and edit through UserManager and the user
 * service, with callbacks recorded into one list. fetchProfile clears that list, fires a fetch,
 * runs the looper until the first answer lands and returns it. Each result is therefore either a
 * UserProfile or a boxed error code, which the tests tell apart by type or by comparing with an
 * int.
 */
package ticketnew.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ticketnew.android.user.business.UserServiceImpl;
import ticketnew.android.user.core.UserProfile;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.model.BindResultModel;
import ticketnew.android.user.model.UserProfileImpl;
import ticketnew.android.user.profile.ProfileManager;
import ticketnew.android.user.session.CredentialManager;
import ticketnew.android.user.ui.LoginActivity;

/** Logout, the session's refresh and renewal, and the profile's fetch and edit. */
public class SessionJobsTest extends AccountScreens {
    /** What the callback of a request was given: the answer, or the error code. */
    private final List<Object> answers = new ArrayList<>();

    /**
     * Every request made in a test shares the answers list, so callers clear it before sending.
     */
    private <T> Callback<T> callback() {
        return new Callback<T>() {
            @Override
            public void onSuccess(T response) {
                answers.add(response);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // The error is stored as an Integer, which assertEquals against an int literal
                // matches after boxing.
                answers.add(errorCode);
            }
        };
    }

    private Object fetchProfile(boolean needLoginUi) {
        answers.clear();
        UserManager.getInstance().fetchUserProfile(needLoginUi, callback());
        waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void logout() {
        loggedInAs("9876543210", "asha1234");
        List<Integer> statuses = new ArrayList<>();
        UserManager.getInstance().addLoginListener(statuses::add);
        UserManager.getInstance().logout();
        UserManager.getInstance().removeLoginListener(statuses::add);
        assertEquals(LoginStatus.LOGOUT_STATUS_SUCCESS, (int) statuses.get(0));
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertNull(UserManager.getInstance().getUserProfile());
        // With no login and needLoginUi false, the fetch fails with error code 0 instead of
        // opening the login screen.
        assertEquals(0, fetchProfile(false));
    }

    @Test
    public void profileFetch() {
        loggedInAs("9876543210", "asha1234");
        ProfileManager.getInstance().clearProfile();
        assertEquals("Rao", ((UserProfile) fetchProfile(false)).lastName());
        // The callback can run before UserManager holds the profile again, so this waits for it.
        waitFor(() -> UserManager.getInstance().getUserProfile() != null);
        assertEquals("asha@example.com", UserManager.getInstance().getUserProfile().email());
    }

    @Test
    public void anExpiredSessionIsRenewedWithTheTokenOrEndsTheLogin() {
        loggedInAs("9876543210", "asha1234");
        String session = UserManager.getInstance().getSession();
        server.accounts.expireSessions();
        assertTrue(fetchProfile(false) instanceof UserProfile);
        assertNotEquals(session, UserManager.getInstance().getSession());

        CredentialManager.getInstance().setSecret("a-token-the-server-never-gave");
        server.accounts.expireSessions();
        assertEquals(30014, fetchProfile(false));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void aRequestWithoutSessionOpensTheLoginAndIsSentAgain() {
        loggedInAs("9876543210", "asha1234");
        CredentialManager.getInstance().clearToken();
        answers.clear();
        // needLoginUi is true, and with the token cleared the app opens the login screen. After
        // logging in, the same callback gets the profile, so the request was sent again.
        UserManager.getInstance().fetchUserProfile(true, callback());
        LoginActivity screen = next(LoginActivity.class);
        type(screen, R.id.fragment_normal_login_account, "9876543210");
        type(screen, R.id.fragment_normal_login_pwd, "asha1234");
        tap(screen, R.id.fragment_normal_login_btn);
        waitFor(() -> !answers.isEmpty());
        assertEquals("Asha", ((UserProfile) answers.get(0)).firstName());
    }

    @Test
    public void profileEdit() {
        signUp("9000001301", "pass1234");
        UserProfileImpl profile = ((UserProfileImpl) UserManager.getInstance().getUserProfile()).copyUser();
        profile.firstName = "Kiran";
        profile.city = "Chennai";
        answers.clear();
        new UserServiceImpl().updateUserInfo(profile, callback());
        waitFor(() -> !answers.isEmpty());
        assertTrue(((BindResultModel) answers.get(0)).result);

        UserProfile fetched = (UserProfile) fetchProfile(false);
        assertEquals("Kiran", fetched.firstName());
        assertEquals("Chennai", fetched.city());
    }
}
