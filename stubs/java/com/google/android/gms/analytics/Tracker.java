/*
 * Stand-in for Google Analytics' Tracker (Google Play services analytics is not served here).
 * It adds its own fields (tracking id, screen name, set values) to each hit and hands the hit to
 * GoogleAnalytics, which keeps and logs it instead of sending it.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final Map<String, String> fields = new HashMap<>();

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        fields.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        analytics.keep(hit);
    }
}
