/*
 * Turns the Graph API profile reply into a logged-in LoginInfo and reports the outcome through the
 * activity's broadcast: 0 on success and 2 on failure.
 */
package ticketnew.android.business.login;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileRequestCallback implements GraphRequest.GraphJSONObjectCallback {

	final FacebookLoginCallback callback;

	ProfileRequestCallback(FacebookLoginCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onCompleted(JSONObject object, GraphResponse response) {
		LoginInfo loginInfo = LoginInfo.getInstance();
		try {
			// A null reply takes the same failure path as a missing name or email, because
			// getString throws JSONException for an absent key.
			if (object == null) throw new JSONException("No profile");
			loginInfo.name = object.getString("name");
			loginInfo.email = object.getString("email");
			loginInfo.loginType = 2;
			loginInfo.isLogin = true;
			callback.activity.sendBroadcast(0);
		} catch (JSONException e) {
			LoginInfo.getInstance().reset();
			callback.activity.sendBroadcast(2);
		}
	}
}
