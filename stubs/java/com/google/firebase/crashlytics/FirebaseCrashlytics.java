/*
 * Stand-in for Firebase Crashlytics (firebase-crashlytics is not served): writes the non-fatal
 * exceptions and messages that the app records to the log, tagged with the user id.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void recordException(Throwable throwable) {
        Log.w("Crashlytics", "non-fatal, user " + userId, throwable);
    }

    public synchronized void log(String message) {
        Log.i("Crashlytics", message);
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }
}
