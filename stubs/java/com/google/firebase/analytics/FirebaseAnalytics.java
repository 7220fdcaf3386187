/*
 * Stand-in for Firebase Analytics (firebase-analytics is not served): one instance per application
 * keeps the events logged and the user properties set in memory, where getLoggedEvents and
 * getUserProperties read them; nothing is uploaded.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    /** Longer user property values are dropped, as the service drops them. */
    private static final int MAX_USER_PROPERTY_VALUE_LENGTH = 36;

    private static final Map<Context, FirebaseAnalytics> instances = new WeakHashMap<>();

    private final List<Pair<String, Bundle>> events = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();

    public static final class Event {
        public static final String AD_IMPRESSION = "ad_impression";
        public static final String EARN_VIRTUAL_CURRENCY = "earn_virtual_currency";

        private Event() {
        }
    }

    public static final class Param {
        public static final String AD_FORMAT = "ad_format";
        public static final String AD_PLATFORM = "ad_platform";
        public static final String AD_SOURCE = "ad_source";
        public static final String AD_UNIT_NAME = "ad_unit_name";
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";
        public static final String VIRTUAL_CURRENCY_NAME = "virtual_currency_name";

        private Param() {
        }
    }

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (instances) {
            FirebaseAnalytics analytics = instances.get(application);
            if (analytics == null) {
                analytics = new FirebaseAnalytics();
                instances.put(application, analytics);
            }
            return analytics;
        }
    }

    /**
     * Records any name with a copy of its parameters; the real SDK drops events whose names break
     * its rules, such as names longer than 40 characters.
     */
    public void logEvent(String name, Bundle params) {
        synchronized (this) {
            events.add(new Pair<>(name, params == null ? new Bundle() : new Bundle(params)));
        }
        Log.d(TAG, "event " + name + " " + params);
    }

    /**
     * Only the value's length is checked here; the real SDK also rejects property names longer
     * than 24 characters.
     */
    public synchronized void setUserProperty(String name, String value) {
        if (value == null) {
            userProperties.remove(name);
        } else if (value.length() > MAX_USER_PROPERTY_VALUE_LENGTH) {
            Log.w(TAG, "user property " + name + " dropped: value longer than " + MAX_USER_PROPERTY_VALUE_LENGTH);
        } else {
            userProperties.put(name, value);
        }
    }

    /** The events logged so far, oldest first: name and parameters. */
    public synchronized List<Pair<String, Bundle>> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    public synchronized Map<String, String> getUserProperties() {
        return new HashMap<>(userProperties);
    }
}
