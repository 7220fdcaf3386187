/*
 * Stand-in for the Flurry analytics SDK (com.flurry.android:analytics). The served SDK reports to
 * Flurry's own servers, which no setting points at this machine, so this one keeps its state in
 * memory: it starts once with an API key (an empty key is refused, as by the SDK), and counts the
 * sessions that activities open and close; nothing is sent.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private static String apiKey;
    private static int openSessions;

    private FlurryAgent() {
    }

    public static class Builder {
        private boolean logEnabled = true;

        public Builder withLogEnabled(boolean enabled) {
            logEnabled = enabled;
            return this;
        }

        /** Starts the agent with the key; later starts keep the first key. */
        public void build(Context context, String key) {
            if (key == null || key.isEmpty()) {
                throw new IllegalArgumentException("API key not specified");
            }
            synchronized (FlurryAgent.class) {
                if (apiKey == null) {
                    apiKey = key;
                    if (logEnabled) Log.i(TAG, "started");
                }
            }
        }
    }

    /** An activity's session opens; before the start nothing is counted. */
    public static synchronized void onStartSession(Context context) {
        if (apiKey == null) {
            Log.w(TAG, "onStartSession before the agent was started");
            return;
        }
        openSessions++;
    }

    public static synchronized void onEndSession(Context context) {
        if (apiKey != null && openSessions > 0) {
            openSessions--;
        }
    }
}
