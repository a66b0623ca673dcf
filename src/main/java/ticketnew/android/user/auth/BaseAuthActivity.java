/*
 * Runs Google and Facebook sign-in and sign-out inside an activity. Each outcome is reported
 * twice: to the subclass through onAuthSucess or onAuthFail, and to the whole app as a local
 * broadcast. onCreate builds the Google client, but only when Play services is available, and it
 * also builds the Facebook callback manager. login then starts one provider's flow, and the result
 * comes back through onActivityResult. The isLogin flag, which subclasses share, decides whether a
 * Google connection ends in a sign-out.
 */
package ticketnew.android.user.auth;

import android.content.Intent;
import android.net.Uri;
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
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import ticketnew.android.commonui.component.activity.BaseCoordinatorActivity;
import ticketnew.android.infrastructure.app.AppInfo;

public abstract class BaseAuthActivity extends BaseCoordinatorActivity implements GoogleApiClient.ConnectionCallbacks,
															  GoogleApiClient.OnConnectionFailedListener
{

	/**
	 * Request code for the Google sign-in intent; onActivityResult passes every other request code
	 * to the Facebook callback manager.
	 */
	private final int GOOGLE_LOGIN = 0;
	private CallbackManager callbackManager;
	private GoogleApiClient googleApiClient;

	/**
	 * Serves both as the broadcast action and as the key of its int extra, which carries one of
	 * the four outcome codes below.
	 */
	public static final String LOG_IN_ACTION = "LOG_IN_ACTION";

	//login and logout type define *最终type
	public static final int LOG_IN_SUCCESS = 0;
	public static final int LOG_OUT_SUCCESS = 1;
	public static final int LOG_IN_FAIL = 2;
	public static final int LOG_OUT_FAIL = 3;

	//the three type of sdk login
	//输入的type
	public static final int INVALID = -1;
	public static final int TICKETNEW = 0;
	public static final int GOOGLE = 1;
	public static final int FACEBOOK = 2;

	/**
	 * login sets this true and logout sets it false; onConnected signs Google out only while it is
	 * false, so a sign-in in progress is not undone.
	 */
	protected boolean isLogin;
	protected int type;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Runs after super.onCreate, so both clients exist before a subclass's own onCreate calls
		// login or logout.
		prepare();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == GOOGLE_LOGIN)
		{
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			// A cancelled or failed sign-in, or a result with no account, takes the failure
			// branch; only a successful result with an account is copied into SDKLoginInfo.
			if (result != null && result.isSuccess() && result.getSignInAccount() != null)
			{
				SDKLoginInfo loginInfo = new SDKLoginInfo();
				loginInfo.firstName = result.getSignInAccount().getGivenName();
				loginInfo.lastName = result.getSignInAccount().getFamilyName();
				loginInfo.thirdUserName = result.getSignInAccount().getDisplayName();
				loginInfo.thirdUserEmail = result.getSignInAccount().getEmail();
				loginInfo.thirdUserId = result.getSignInAccount().getId();
				Uri imageUri = result.getSignInAccount().getPhotoUrl();
				// The photo URL is optional, so avatar stays null when the account has none.
				if (imageUri != null)
				{
					loginInfo.avatar = imageUri.toString();
				}
				loginInfo.loginType = GOOGLE;
				loginInfo.isLogin = true;
				//获得结果
				onAuthSucess(loginInfo);
				sendBroadcast(LOG_IN_SUCCESS);
			}
			else
			{
				// 授权失败
				sendBroadcast(LOG_IN_FAIL);
				onAuthFail(GOOGLE);
			}
		}
		else
		{
			// Any other request code, such as the one from the Facebook login screen, goes to the
			// Facebook SDK, which then invokes the callback registered in facebookLogin.
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface LoginType
	{
	}

	protected abstract void onAuthSucess(@NonNull SDKLoginInfo info);

	protected abstract void onAuthFail(int error);

	private void prepare()
	{
		prepareGoogle();
		prepareFacebook();
	}

	private void prepareGoogle()
	{
		// Without Play services googleApiClient stays null; logout checks for that, and
		// googleLogin returns before using it.
		if (isGooglePlayServiceAvailable(false))
		{
			GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
												  .requestEmail().build();
			// enableAutoManage ties connecting and disconnecting to this activity's lifecycle, so
			// onConnected can run without an explicit connect call.
			googleApiClient = new GoogleApiClient.Builder(this)
								.enableAutoManage(this, this)
								.addConnectionCallbacks(this)
								.addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
		}
	}

	private void prepareFacebook()
	{
		callbackManager = CallbackManager.Factory.create();
	}

	/**
	 * Returns true only for SUCCESS; with needPrompt set, a user-resolvable status also shows the
	 * Play services error dialog, and the call still returns false.
	 */
	protected boolean isGooglePlayServiceAvailable(boolean needPrompt)
	{
		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		int ret = googleApiAvailability.isGooglePlayServicesAvailable(this);
		if (needPrompt && googleApiAvailability.isUserResolvableError(ret))
		{
			googleApiAvailability.getErrorDialog(this, ret, 0).show();
		}

		return ret == ConnectionResult.SUCCESS;
	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
	{

	}

	@Override
	public void onConnectionSuspended(int i)
	{

	}

	protected void login(int type)
	{
		// Set before the flow starts, so an onConnected that fires during sign-in does not sign
		// Google out.
		isLogin = true;
		switch (type)
		{
			case BaseAuthActivity.GOOGLE:
				googleLogin();
				break;
			case BaseAuthActivity.FACEBOOK:
				facebookLogin();
				break;
			case BaseAuthActivity.TICKETNEW:
				ticketnewLogin();
				break;
			// INVALID and any other unlisted type start no flow, so no result callback or
			// broadcast follows.
			default:
		}
	}

	private void facebookLogin()
	{
		// Initializes the SDK with the application context on first use, before LoginManager is
		// touched.
		if (!FacebookSdk.isInitialized())
		{
			FacebookSdk.sdkInitialize(AppInfo.getInstance().getApplication().getApplicationContext());
		}
		List<String> list = new ArrayList<>();
		list.add("email");
		list.add("public_profile");
		// Registers the callback on each call; its results arrive through callbackManager from
		// onActivityResult.
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
		LoginManager.getInstance().logInWithReadPermissions(this, list);

	}

	private void googleLogin()
	{
		if (!isGooglePlayServiceAvailable(true))
		{
			// A resolvable error shows Play services' own dialog, which needs this activity open.
			GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
			if (!googleApiAvailability.isUserResolvableError(googleApiAvailability.isGooglePlayServicesAvailable(this)))
			{
				sendBroadcast(LOG_IN_FAIL);
				onAuthFail(GOOGLE);
			}
			return;
		}
		Intent i = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
		startActivityForResult(i, GOOGLE_LOGIN);
	}

	private void ticketnewLogin()
	{

	}

	@Override
	public void onConnected(@Nullable Bundle bundle)
	{
		// While not logging in, any connection signs the Google account out, whether it comes from
		// auto-management or from logout's connect call.
		if (!isLogin)
		{
			Auth.GoogleSignInApi.signOut(googleApiClient);
		}
	}

	protected void logout()
	{
		isLogin = false;

		// googleApiClient 仅在 Google Play 服务可用时创建
		if (googleApiClient != null)
		{
			if (googleApiClient.isConnected())
			{
				Auth.GoogleSignInApi.signOut(googleApiClient);
			}
			else
			{
				// When the client is not yet connected, the sign-out is deferred to onConnected,
				// which sees isLogin as false.
				googleApiClient.connect();
			}
		}
		if (!FacebookSdk.isInitialized())
		{
			FacebookSdk.sdkInitialize(AppInfo.getInstance().getApplication().getApplicationContext());
		}
		// Facebook logout runs whether or not Google Play services is available.
		LoginManager.getInstance().logOut();
	}

	protected void sendBroadcast(int type)
	{
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		Intent intent = new Intent(LOG_IN_ACTION);
		intent.putExtra(LOG_IN_ACTION, type);
		localBroadcastManager.sendBroadcast(intent);
	}
}
