package ticketnew.android.user.auth;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Activity with no layout of its own: it reads the direction and type from its intent, logs in or
 * out, and finishes on an auth or logout result.
 */
public class SDKLoginActivity extends BaseAuthActivity implements GoogleApiClient.ConnectionCallbacks,
																	  GoogleApiClient.OnConnectionFailedListener
{
	public static final String KEY_LOG_IN_TYPE = "login_type";
	public static final String KEY_IS_LOG_IN = "is_login";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// With no extras, type is INVALID and isLogin is false, so the activity logs out.
		type = getIntent().getIntExtra(KEY_LOG_IN_TYPE, INVALID);
		isLogin = getIntent().getBooleanExtra(KEY_IS_LOG_IN, false);

		if (isLogin)
		{
			login(type);
		}
		else
		{
			logout();
			// Without Play services there is no Google sign-out to wait for in onConnected.
			if (!isGooglePlayServiceAvailable(false))
			{
				sendBroadcast(LOG_OUT_SUCCESS);
				finish();
			}
		}
	}

	/**
	 * A logout run ends once Google has signed out: the outcome is reported and the activity
	 * finishes.
	 */
	@Override
	public void onConnected(@Nullable Bundle bundle)
	{
		super.onConnected(bundle);
		if (!isLogin)
		{
			sendBroadcast(LOG_OUT_SUCCESS);
			finish();
		}
	}

	@Override
	protected void onAuthSucess(@NonNull SDKLoginInfo info)
	{
		finish();
	}

	@Override
	protected void onAuthFail(int error)
	{
		finish();
	}

	@Override
	protected int getLayoutId()
	{
		return 0;
	}

	@Override
	protected void initContentView(View view)
	{

	}

	@Override
	public boolean isThisActivityHaveNoFragment()
	{
		return true;
	}

	@Override
	public void onEventListener(String event, View view)
	{

	}


}
