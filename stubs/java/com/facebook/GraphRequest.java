/*
 * Stand-in for the Facebook SDK 4.x (login, share, core), whose served build calls Facebook's servers
 * as soon as it starts; no setting moves them to this machine, and they are not here. So no login
 * succeeds (a login ends with an error), no access token or profile becomes current, a Graph request
 * answers with an error, and the share dialog cannot show link content.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/** A Graph API request; run asynchronously, it answers on the main thread with no data. */
public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onCompleted(null, new GraphResponse(null));
        });
    }
}
