/*
 * Stand-in for the New Relic Android agent's org.json instrumentation
 * (com.newrelic.agent.android:android-agent, not served). Only the plain work: parse, write.
 */
package com.newrelic.agent.android.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

public final class JSONArrayInstrumentation {
    private JSONArrayInstrumentation() {
    }

    public static JSONArray init(String json) throws JSONException {
        return new JSONArray(json);
    }

    public static String toString(JSONArray array) {
        return array.toString();
    }
}
