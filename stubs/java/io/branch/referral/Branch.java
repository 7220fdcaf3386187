/*
 * Stand-in for the Branch deep-linking SDK 5.x (the served 2.19.5 has no session builder). Links
 * are made on the device (see BranchUniversalObject.getShortUrl) and carry the query parameter
 * LINK_MARKER=1. A session reads the intent's data: for such a link its query parameters (less the
 * marker) become the deep-link parameters with "+clicked_branch_link" true; any other data gives
 * just "+clicked_branch_link" false. The callback runs on the main thread.
 */
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    /** The query parameter that marks a link as one of this app's Branch links. */
    public static final String LINK_MARKER = "branch_link";

    private static Branch instance;

    private String identity;

    private Branch() {
    }

    public static synchronized Branch getInstance() {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public synchronized void setIdentity(String userIdentity) {
        identity = userIdentity;
        Log.d("Branch", "identity " + identity);
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder();
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static class InitSessionBuilder {
        private BranchReferralInitListener callback;
        private Uri data;

        InitSessionBuilder() {
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        public void init() {
            JSONObject params = new JSONObject();
            BranchError error = null;
            try {
                boolean clicked = data != null && data.isHierarchical() && "1".equals(data.getQueryParameter(LINK_MARKER));
                if (clicked) {
                    for (String name : data.getQueryParameterNames()) {
                        if (!LINK_MARKER.equals(name)) {
                            params.put(name, data.getQueryParameter(name));
                        }
                    }
                }
                params.put("+clicked_branch_link", clicked);
            } catch (JSONException e) {
                params = null;
                error = new BranchError("Trouble reading the link " + data + ": " + e.getMessage());
            }
            BranchReferralInitListener listener = callback;
            JSONObject referringParams = params;
            BranchError branchError = error;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onInitFinished(referringParams, branchError));
            }
        }
    }
}
