/*
 * Stand-in for Google sign-in (the service is not rebuilt here). The sign-in intent goes to
 * whatever answers ACTION_SIGN_IN on the device, the host in a test; the account the user signs in
 * with comes back in the result's extras "id", "email", "given_name", "family_name",
 * "display_name" and "photo_url". No result, or one without an id, is a failed sign-in.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return new GoogleSignInResult(null);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra("id"),
                data.getStringExtra("email"), data.getStringExtra("given_name"),
                data.getStringExtra("family_name"), data.getStringExtra("display_name"),
                data.getStringExtra("photo_url")));
    }

    /** No account is cached here, so there is nothing to forget. */
    public void signOut(GoogleApiClient client) {
    }
}
