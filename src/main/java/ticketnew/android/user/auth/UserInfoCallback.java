/*
 * Turns the Facebook Graph "me" response into an SDKLoginInfo. It reports the result to the
 * activity held by FacebookLoginCallback, first to the subclass and then as a local broadcast.
 */
package ticketnew.android.user.auth;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class UserInfoCallback implements GraphRequest.GraphJSONObjectCallback
{
	final FacebookLoginCallback loginCallback;

	UserInfoCallback(FacebookLoginCallback loginCallback)
	{
		this.loginCallback = loginCallback;
	}

	@Override
	public void onCompleted(JSONObject object, GraphResponse response)
	{
		SDKLoginInfo loginInfo = new SDKLoginInfo();
		try
		{
			// optString returns an empty string for an absent field, so missing fields become
			// empty rather than null. If object itself is null, the NullPointerException lands in
			// the catch and counts as a failure.
			loginInfo.firstName = object.optString("first_name");
			loginInfo.lastName = object.optString("last_name");
			loginInfo.thirdUserName = object.optString("name");
			loginInfo.thirdUserEmail = object.optString("email");
			loginInfo.thirdUserId = object.optString("id");
			// The picture URL sits at picture.data.url; avatar stays null if either level is
			// missing.
			JSONObject picJSONObject = object.optJSONObject("picture");
			if (picJSONObject != null)
			{
				JSONObject picDataJsonObject = picJSONObject.optJSONObject("data");

				if (picDataJsonObject != null)
				{
					loginInfo.avatar = picDataJsonObject.optString("url");
				}
			}
			loginInfo.loginType = BaseAuthActivity.FACEBOOK;
			loginInfo.isLogin = true;
			//获得结果
			loginCallback.activity.onAuthSucess(loginInfo);
			loginCallback.activity.sendBroadcast(BaseAuthActivity.LOG_IN_SUCCESS);

		}
		catch (Exception e)
		{
			// Any exception reaches this catch, including one thrown by onAuthSucess or the
			// success broadcast, and is reported as a login failure.
			loginCallback.activity.onAuthFail(BaseAuthActivity.LOG_IN_FAIL);
			loginCallback.activity.sendBroadcast(BaseAuthActivity.LOG_IN_FAIL);
		}
	}
}
