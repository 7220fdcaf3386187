/*
 * Stand-in for the Branch deep-linking SDK 5.x (the served 2.19.5 has no session builder). Links
 * are made on the device (see BranchUniversalObject.getShortUrl) and carry the query parameter
 * LINK_MARKER=1. A session reads the intent's data: for such a link its query parameters (less the
 * marker) become the deep-link parameters with "+clicked_branch_link" true; any other data gives
 * just "+clicked_branch_link" false. Once getAutoInstance has started it in the Application, it
 * keeps the Branch link that opened an activity of the app, and the next session whose data is no
 * Branch link of its own reads that link instead, once (a session that has its own drops it). The
 * callback runs on the main thread. The older calls of the app's older version
 * (getInstance(Context), initSession, closeSession, getShortUrl with its listener) do the same.
 */
package io.branch.referral;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Iterator;

public class Branch {
    /** The query parameter that marks a link as one of this app's Branch links. */
    public static final String LINK_MARKER = "branch_link";

    private static Branch instance;

    private static final String DOMAIN_RESOURCE = "branch_link_domain";

    private String identity;
    private Context context;
    private Application application;
    /** The Branch link that opened an activity of the app, until a session reads it. */
    private Uri openingLink;

    private Branch() {
    }

    public static synchronized Branch getInstance() {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /** The older form: the same instance, which keeps the application context for its links. */
    public static synchronized Branch getInstance(Context context) {
        Branch branch = getInstance();
        branch.context = context.getApplicationContext();
        return branch;
    }

    /**
     * The start in the Application's onCreate: the instance watches the app's activities from here
     * on and keeps the Branch link an activity was opened with. A new Application (a new process)
     * starts with no link kept.
     */
    public static synchronized Branch getAutoInstance(Context context) {
        Branch branch = getInstance(context);
        Application app = (Application) context.getApplicationContext();
        if (branch.application != app) {
            branch.application = app;
            branch.openingLink = null;
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    Uri data = activity.getIntent().getData();
                    if (savedInstanceState == null && isBranchLink(data)) {
                        synchronized (Branch.class) {
                            branch.openingLink = data;
                        }
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
        return branch;
    }

    static boolean isBranchLink(Uri data) {
        return data != null && data.isHierarchical() && "1".equals(data.getQueryParameter(LINK_MARKER));
    }

    /** The kept opening link, handed out once. */
    private static synchronized Uri takeOpeningLink() {
        Uri link = getInstance().openingLink;
        getInstance().openingLink = null;
        return link;
    }

    public synchronized void setIdentity(String userIdentity) {
        identity = userIdentity;
        Log.d("Branch", "identity " + identity);
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder();
    }

    /** The older form of a session start: the link's data, read as sessionBuilder does. */
    public void initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        sessionBuilder(activity).withCallback(callback).withData(data).init();
    }

    /** A session keeps nothing here that would need closing. */
    public void closeSession() {
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    /**
     * The older way to make a link: under the link domain (as BranchUniversalObject's), the
     * parameters as query parameters (entries with a value), then the channel, feature and stage as
     * ~channel, ~feature and ~stage, each tag as ~tags, and the marker. The listener hears the link
     * on the main thread.
     */
    public void getShortUrl(Collection<String> tags, String channel, String feature, String stage, JSONObject params,
                            BranchLinkCreateListener callback) {
        Uri.Builder link = newLink(context);
        if (params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = params.opt(key);
                if (value != null && value != JSONObject.NULL) link.appendQueryParameter(key, String.valueOf(value));
            }
        }
        if (channel != null) link.appendQueryParameter("~channel", channel);
        if (feature != null) link.appendQueryParameter("~feature", feature);
        if (stage != null) link.appendQueryParameter("~stage", stage);
        if (tags != null) {
            for (String tag : tags) link.appendQueryParameter("~tags", tag);
        }
        link.appendQueryParameter(LINK_MARKER, "1");
        String url = link.build().toString();
        new Handler(Looper.getMainLooper()).post(() -> callback.onLinkCreate(url, null));
    }

    /**
     * The start of a link: the string resource "branch_link_domain" (looked up by name; a bare host
     * gets https://, a value with a scheme is used as it is) or, without it, <package name>://link.
     */
    public static Uri.Builder newLink(Context context) {
        int domainId = context.getResources().getIdentifier(DOMAIN_RESOURCE, "string", context.getPackageName());
        if (domainId != 0) {
            String domain = context.getString(domainId);
            return Uri.parse(domain.contains("://") ? domain : "https://" + domain).buildUpon();
        }
        return new Uri.Builder().scheme(context.getPackageName()).authority("link");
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
            Uri kept = takeOpeningLink();
            Uri data = isBranchLink(this.data) ? this.data : kept;
            JSONObject params = new JSONObject();
            BranchError error = null;
            try {
                boolean clicked = isBranchLink(data);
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
