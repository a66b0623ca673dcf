/*
 * Runs a single login or logout against Google sign-in and Facebook, as the intent extras choose,
 * then reports the result as a local broadcast and closes itself. onCreate reads the extras,
 * builds the Google client and Facebook callback manager in prepare, then calls login or logout.
 * Results arrive asynchronously: Google sign-in through onActivityResult, Facebook through the
 * callback manager and FacebookLoginCallback, and logout through the Google connection callbacks.
 * The broadcast codes are 0 for login success, 1 for logout and 2 for login failure.
 */
package ticketnew.android.business.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

import ticketnew.android.commonui.component.activity.BaseActivity;
import ticketnew.android.infrastructure.app.AppInfo;
import ticketnew.android.utils.PrefsCache;

public class SDKLoginActivity extends BaseActivity implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Request code that marks the Google sign-in result in onActivityResult; any other request
	 * code goes to the Facebook callback manager.
	 */
	private final int GOOGLE_LOGIN = 0;
	private int type;
	private GoogleApiClient googleApiClient;
	/**
	 * True for a login run and false for a logout run; the Google connection callbacks read it to
	 * decide whether to report a logout.
	 */
	private boolean isLogin;
	private CallbackManager callbackManager;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getIntExtra("login_type", -1);
		isLogin = getIntent().getBooleanExtra("is_login", false);
		// prepare must run before login or logout, since both use the Google client or the
		// callback manager it creates.
		prepare();
		if (isLogin)
			login();
		else
			logout();
	}

	@Override
	public boolean isThisActivityHaveNoFragment() {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == GOOGLE_LOGIN) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			if (result != null && result.isSuccess() && result.getSignInAccount() != null) {
				LoginInfo loginInfo = LoginInfo.getInstance();
				loginInfo.name = result.getSignInAccount().getGivenName();
				loginInfo.email = result.getSignInAccount().getEmail();
				loginInfo.loginType = 1;
				loginInfo.isLogin = true;
				sendBroadcast(0);
			} else {
				sendBroadcast(2);
				LoginInfo.getInstance().reset();
			}
		} else {
			// Facebook's login screen returns its result here, and it has to be forwarded for
			// FacebookLoginCallback to run.
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
		// Without a connection there is no Google sign-out to wait for; a logout run reports 1.
		if (!isLogin) {
			sendBroadcast(1);
		}
	}

	private void prepare() {
		GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail()
				.build();
		// enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
		// and sends connection failures to onConnectionFailed.
		googleApiClient = new GoogleApiClient.Builder(this)
				.enableAutoManage(this, this)
				.addConnectionCallbacks(this)
				.addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
				.build();
		callbackManager = CallbackManager.Factory.create();
	}

	private void login() {
		// Type 2 is Facebook, 1 is Google and 0 the in-app path; any other value, such as the -1
		// default, starts nothing.
		switch (type) {
			case 2:
				facebookLogin();
				break;
			case 1:
				googleLogin();
				break;
			case 0:
				ticketnewLogin();
				break;
		}
	}

	private void facebookLogin() {
		if (!FacebookSdk.isInitialized()) {
			FacebookSdk.sdkInitialize(AppInfo.getInstance().getApplication().getApplicationContext());
		}
		List<String> fbPermission = new ArrayList<>();
		fbPermission.add("email");
		fbPermission.add("public_profile");
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
		LoginManager.getInstance().logInWithReadPermissions(this, fbPermission);
	}

	private void googleLogin() {
		Intent intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
		startActivityForResult(intent, GOOGLE_LOGIN);
	}

	private void ticketnewLogin() {

	}

	/**
	 * Google sign-out runs here only when the client is already connected. Otherwise connect()
	 * leads to onConnected, which signs out and sends 1, or to onConnectionFailed, which also
	 * sends 1. Facebook logout and removal of the saved coupon code happen right away.
	 */
	private void logout() {
		if (googleApiClient.isConnected()) {
			Auth.GoogleSignInApi.signOut(googleApiClient);
		} else {
			googleApiClient.connect();
		}

		if (!FacebookSdk.isInitialized()) {
			FacebookSdk.sdkInitialize(AppInfo.getInstance().getApplication().getApplicationContext());
		}
		PrefsCache.getInstance().remove("COUPON_CODE");
		LoginManager.getInstance().logOut();
	}

	/**
	 * The code goes out under the LOG_IN_ACTION action and extra key, and then the activity
	 * finishes.
	 */
	void sendBroadcast(int loginAction) {
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		Intent loginIntent = new Intent("LOG_IN_ACTION");
		loginIntent.putExtra("LOG_IN_ACTION", loginAction);
		localBroadcastManager.sendBroadcast(loginIntent);
		finish();
	}

	@Override
	public void onConnected(@Nullable Bundle bundle) {
		// Only a logout run signs out here, then reports 1 for a logout. On a login run the
		// connection is simply kept.
		if (!isLogin){
			Auth.GoogleSignInApi.signOut(googleApiClient);
			sendBroadcast(1);
		}
	}

	@Override
	public void onConnectionSuspended(int i) {

	}
}
