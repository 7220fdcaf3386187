/*
 * Stand-in for the New Relic Android agent's start (com.newrelic.agent.android:android-agent, not
 * served). The agent's instrumentation is the plain work of the classes beside it and nothing is
 * reported anywhere, so starting it with a token (and with crash reporting on or off) changes
 * nothing else.
 */
package com.newrelic.agent.android;

import android.app.Application;

public final class NewRelic {
    private final String token;

    private NewRelic(String token) {
        this.token = token;
    }

    public static NewRelic withApplicationToken(String token) {
        return new NewRelic(token);
    }

    public NewRelic withCrashReportingEnabled(boolean enabled) {
        return this;
    }

    public void start(Application application) {
        android.util.Log.d("NewRelic", "agent started for token " + token);
    }
}
