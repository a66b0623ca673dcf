/*
 * Stand-in for Firebase's FirebaseInstanceId (Firebase is not served here). The app-instance id
 * and the push token are made once, at random, and kept in the app's preferences, so they last
 * across restarts as on a device. Before FirebaseApp.initializeApp both are "". A new token is
 * announced to the app's FirebaseInstanceIdService, as the push service does.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getId() {
        return value("id", 11);
    }

    public String getToken() {
        return value("token", 64);
    }

    private synchronized String value(String key, int length) {
        FirebaseApp app = FirebaseApp.getInstance();
        if (app == null) {
            return "";
        }
        Context context = app.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("firebase_instance_id", 0);
        String value = prefs.getString(key, null);
        if (value == null) {
            StringBuilder sb = new StringBuilder();
            while (sb.length() < length) {
                sb.append(UUID.randomUUID().toString().replace("-", ""));
            }
            value = sb.substring(0, length);
            prefs.edit().putString(key, value).commit();
            if ("token".equals(key)) {
                context.startService(new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT)
                        .setPackage(context.getPackageName()));
            }
        }
        return value;
    }
}
