/*
 * Stand-in for Google sign-in's account: the fields the app reads.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Holds only six fields; the real account also carries an ID token, server auth code and granted
 * scopes.
 */
public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String givenName;
    private final String familyName;
    private final String displayName;
    private final String photoUrl;

    GoogleSignInAccount(String id, String email, String givenName, String familyName,
                        String displayName, String photoUrl) {
        this.id = id;
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
