/*
 * Stand-in for the Facebook SDK's AccessToken. No Facebook server stands behind it: it carries
 * the profile of the account the user signed in with, which GraphRequest's "me" request reads.
 */
package com.facebook;

import org.json.JSONObject;

public class AccessToken {
    private final JSONObject profile;

    public AccessToken(JSONObject profile) {
        this.profile = profile;
    }

    public String getUserId() {
        return profile.optString("id");
    }

    JSONObject getProfile() {
        return profile;
    }
}
