/*
 * Stand-in for the Facebook SDK's GraphRequest. The "me" request answers, on the main thread,
 * with the requested fields of the signed-in account's profile held by its AccessToken.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Unlike the SDK, whose executeAsync sends the request to the Graph API and returns a
     * GraphRequestAsyncTask, this stub returns nothing and copies the requested fields from the
     * token's profile.
     */
    public void executeAsync() {
        final JSONObject object = new JSONObject();
        String fields = parameters.getString("fields", "id");
        for (String field : fields.split(",")) {
            Object value = accessToken.getProfile().opt(field.trim());
            if (value != null) {
                try {
                    object.put(field.trim(), value);
                } catch (JSONException e) {
                    throw new FacebookException(e.getMessage());
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(object, new GraphResponse(object));
            }
        });
    }
}
