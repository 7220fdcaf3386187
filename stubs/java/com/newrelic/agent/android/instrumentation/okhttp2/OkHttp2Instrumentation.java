/*
 * Stand-in for the New Relic Android agent's OkHttp 2 instrumentation
 * (com.newrelic.agent.android:android-agent, not served). Only the plain work: build the request,
 * make the call.
 */
package com.newrelic.agent.android.instrumentation.okhttp2;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

public final class OkHttp2Instrumentation {
    private OkHttp2Instrumentation() {
    }

    public static Request build(Request.Builder builder) {
        return builder.build();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}
