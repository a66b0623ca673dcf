/*
 * Stand-in for the Alibaba mobile analytics (MAN) SDK entry, under the obfuscated names the app
 * calls: d.b() gives the service, .a() its analytics, whose a(nick, id) sets the signed-in account
 * ("", "" signs out) and a(nick) reports a sign-up. Nothing is sent; the calls are logged.
 */
package com.alibaba.sdk.android.man;

import android.util.Log;

public class d {
    private static final d SERVICE = new d();
    private final Analytics analytics = new Analytics();

    public static d b() {
        return SERVICE;
    }

    public Analytics a() {
        return analytics;
    }

    public static class Analytics {
        public synchronized void a(String userNick, String userId) {
            Log.i("MAN", "account: " + userNick + " / " + userId);
        }

        public synchronized void a(String userNick) {
            Log.i("MAN", "register: " + userNick);
        }
    }
}
