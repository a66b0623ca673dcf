/*
 * Receives the Facebook login result. On success it starts an asynchronous Graph "me" request for
 * the profile, which UserInfoCallback answers. Cancel or error ends the attempt through the
 * activity's onAuthFail.
 */
package ticketnew.android.user.auth;

import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult>
{
	/**
	 * UserInfoCallback reads this field to report the profile result.
	 */
	final BaseAuthActivity activity;

	FacebookLoginCallback(BaseAuthActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(LoginResult loginResult)
	{
		GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
				new UserInfoCallback(this));
		Bundle parameters = new Bundle();
		parameters.putString("fields", "id, name, first_name, picture,last_name, email,gender, birthday, location");
		request.setParameters(parameters);
		request.executeAsync();
	}

	@Override
	public void onCancel()
	{
		// A cancel or an error reaches only the subclass, with LOG_IN_FAIL as the code; no
		// broadcast is sent from here.
		activity.onAuthFail(BaseAuthActivity.LOG_IN_FAIL);
	}

	@Override
	public void onError(FacebookException error)
	{
		activity.onAuthFail(BaseAuthActivity.LOG_IN_FAIL);
	}
}
