/*
 * Stand-in for the Facebook SDK's LoginManager (the sign-in service is not rebuilt here). A login
 * starts whatever answers ACTION_LOGIN on the device, the host in a test, for a result. The account
 * the user signs in with comes back in the result's extras, named as the Graph fields: "id",
 * "name", "first_name", "last_name", "email" and "picture" (a URL). A cancelled result is a
 * cancel; one without an id is an error.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 0xface;
    private static final String[] FIELDS = {"id", "name", "first_name", "last_name", "email"};
    private static final LoginManager instance = new LoginManager();

    private AccessToken currentAccessToken;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerHandler(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (data == null || data.getStringExtra("id") == null) {
                    callback.onError(new FacebookException("Facebook sign-in gave no account"));
                } else {
                    currentAccessToken = new AccessToken(profileOf(data));
                    callback.onSuccess(new LoginResult(currentAccessToken));
                }
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        currentAccessToken = null;
    }

    private static JSONObject profileOf(Intent data) {
        JSONObject profile = new JSONObject();
        try {
            for (String field : FIELDS) {
                profile.putOpt(field, data.getStringExtra(field));
            }
            String picture = data.getStringExtra("picture");
            if (picture != null) {
                profile.put("picture", new JSONObject().put("data", new JSONObject().put("url", picture)));
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        return profile;
    }
}
