/*
 * Stand-in for Firebase's FirebaseApp (Firebase is not served here). It keeps the application
 * context for the other Firebase stand-ins; there is no Firebase project behind it. As with
 * Firebase's auto-init, starting it makes the push token (announced once, when it is new).
 */
package com.google.firebase;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
            FirebaseInstanceId.getInstance().getToken();
        }
        return instance;
    }

    /** The default app, or null before initializeApp. */
    public static synchronized FirebaseApp getInstance() {
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
