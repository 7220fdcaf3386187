/*
 * Stand-in for the New Relic Android agent's org.json instrumentation
 * (com.newrelic.agent.android:android-agent, not served). Only the plain work: parse.
 */
package com.newrelic.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public final class JSONObjectInstrumentation {
    private JSONObjectInstrumentation() {
    }

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }
}
