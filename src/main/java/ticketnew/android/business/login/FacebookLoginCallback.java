/*
 * Receives the Facebook login outcome for SDKLoginActivity. On success it asks the Graph API for
 * the current user's profile with the new access token and hands the reply to
 * ProfileRequestCallback, which reaches back to the activity through the activity field. On cancel
 * or error it only clears the shared LoginInfo.
 */
package ticketnew.android.business.login;

import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final SDKLoginActivity activity;

    FacebookLoginCallback(SDKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new ProfileRequestCallback(this));
        Bundle parameters = new Bundle();
        // ProfileRequestCallback reads only name and email from this field list.
        parameters.putString("fields", "id, name, first_name, last_name, email,gender, birthday, location");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onCancel() {
        LoginInfo.getInstance().reset();
    }

    @Override
    public void onError(FacebookException e) {
        LoginInfo.getInstance().reset();
    }
}
