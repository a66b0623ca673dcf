/*
 * Keeps the app's login state. Credentials live in CredentialManager and the profile in
 * ProfileManager, while this singleton opens the login screen, records results and fans out each
 * status change. Every outcome goes through notifyLoginStatus, which clears the shared loggingIn
 * flag, calls the listener from the last login call and every registered listener, then sends a
 * local broadcast. Session checks and profile fetches run asynchronously and report back through
 * LoginSessionCallback and UserProfileCallback.
 */
package ticketnew.android.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.user.business.LoginServiceImpl;
import ticketnew.android.user.business.UserServiceImpl;
import ticketnew.android.user.core.UserProfile;
import ticketnew.android.user.core.api.Callback;
import ticketnew.android.user.core.api.UserInfoApi;
import ticketnew.android.user.profile.ProfileManager;
import ticketnew.android.user.session.CredentialManager;
import ticketnew.android.user.ui.LoginActivity;
import ticketnew.android.utils.PrefsCache;

public class UserManager {
    /**
     * The nested holder builds the single instance when getInstance first reads it, and the
     * constructor takes the application context from AppInfo at that moment.
     */
    public static class InstanceHolder {
        public static UserManager instance = new UserManager();
    }

    /**
     * A static flag shared by all callers: login returns early while it is set, and every
     * notifyLoginStatus call clears it.
     */
    private static AtomicBoolean loggingIn = new AtomicBoolean();

    private Context appContext;
    private UserInfoApi userService;

    private ArrayList<LoginStatusListener> listeners;
    /**
     * Set by each login call and never cleared afterward, so it hears every later status until
     * another login call replaces it, possibly with null.
     */
    private static LoginStatusListener loginListener;

    private UserManager() {
        appContext = AppInfo.getInstance().getApplication();
        listeners = new ArrayList<>();
    }

    public static UserManager getInstance() {
        return InstanceHolder.instance;
    }

    public static synchronized void login(Context context, LoginStatusListener listener) {
        if (loggingIn.get()) {
            return;
        }
        loggingIn.set(true); // guard for logging in
        loginListener = listener;
         // clear last session
        getInstance().logout();
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK; an activity context starts LoginActivity directly.
        if (context instanceof Activity || context instanceof FragmentActivity) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static synchronized void login(Context context) {
        login(context, null);
    }

    public void saveCredentials(String secret, String token) {
        onLoginSuccess(secret, token);
    }

    public void saveToken(String token) {
        onLoginSuccess(token);
    }

    public void cancelLogin() {
        onLoginFail();
    }

    /**
     * The secret stored here is what getToken and isLoggedIn read, and the token is what
     * getSession returns.
     */
    public void onLoginSuccess(String secret, String token) {
        CredentialManager.getInstance().setSecret(secret);
        CredentialManager.getInstance().setToken(token);
        notifyLoginStatus(LoginStatus.LOGIN_STATUS_SUCCESS);
    }

    public void onLoginSuccess(String secret) {
        CredentialManager.getInstance().setSecret(secret);
        notifyLoginStatus(LoginStatus.LOGIN_STATUS_SUCCESS);
    }

    public void onLoginFail() {
        notifyLoginStatus(LoginStatus.LOGIN_STATUS_FAIL);
    }

    public void onLoginCancel() {
        notifyLoginStatus(LoginStatus.LOGIN_STATUS_CANCEL);
    }

    public void logout() {
        CredentialManager.getInstance().clearSecret();
        CredentialManager.getInstance().clearToken();
        ProfileManager.getInstance().clearProfile();
        notifyLoginStatus(LoginStatus.LOGOUT_STATUS_SUCCESS);
    }

    /**
     * Logged in means the stored credential secret, read through getToken, is non-empty; both null
     * and "" count as logged out.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    @Nullable
    public UserProfile getUserProfile() {
        return ProfileManager.getInstance().getProfile();
    }

    @Nullable
    public String getToken() {
        return CredentialManager.getInstance().getSecret();
    }

    public String getSession() {
        return CredentialManager.getInstance().getToken();
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers inside this app that are registered
     * for this action get it, with the status under the login_status extra.
     */
    public void broadcastLoginStatus(int loginStatus) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(appContext);
        Intent intent = new Intent();
        intent.setAction("ticketnew.android.user.login");
        intent.putExtra("login_status", loginStatus);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Null listeners and listeners already registered are ignored, so each listener appears in the
     * list once.
     */
    public void addLoginListener(LoginStatusListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeLoginListener(LoginStatusListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * The listener from the login call hears first, then the registered listeners in the order
     * they were added, and the broadcast goes out last.
     */
    public void notifyLoginStatus(int loginStatus) {
        loggingIn.set(false);
        if (loginListener != null) {
            loginListener.OnLoginStatusChanged(loginStatus);
        }
        notifyListeners(loginStatus);
        broadcastLoginStatus(loginStatus);
    }

    public void setLoggingIn(boolean isLogging) {
        loggingIn.set(isLogging);
    }

    private void notifyListeners(int loginStatus) {
        for (LoginStatusListener listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.OnLoginStatusChanged(loginStatus);
        }
    }

    public static void saveAuthHeader(String authHeader) {
        PrefsCache.getInstance().putString("auth_header", authHeader);
    }

    /**
     * Checks the stored secret with the server; the callback gets true after a success reply and
     * false after any error.
     */
    public void validateSession(boolean refreshRegion, Callback<Boolean> callback) {
        LoginServiceImpl impl = new LoginServiceImpl();
        impl.asyncSession(getToken(), refreshRegion, new LoginSessionCallback(this, callback));
    }

    public void fetchUserProfile(boolean refreshRegion, Callback<UserProfile> callback) {
        fetchUserProfile(refreshRegion, callback, false);
    }

    /**
     * Null profiles are ignored, so this method never clears the saved profile.
     */
    public synchronized void saveUserProfile(UserProfile profile) {
        if (profile == null) {
            return;
        }
        ProfileManager.getInstance().setProfile(profile, true);
    }

    /**
     * The user service is created on first use. With no stored secret, no request is made and the
     * callback gets onError(0, ""). Otherwise the request carries the session, and needCheckToken
     * decides whether errors also go to GuardManager.
     */
    public void fetchUserProfile(boolean refreshRegion, Callback<UserProfile> callback, boolean needCheckToken) {
        if (userService == null)
            userService = new UserServiceImpl();
        if (TextUtils.isEmpty(getToken())) {
            if (callback != null) {
                callback.onError(0, "");
            }
            return;
        }
        userService.getUserInfo("", getSession(), refreshRegion, new UserProfileCallback(this, callback, needCheckToken));
    }
}
