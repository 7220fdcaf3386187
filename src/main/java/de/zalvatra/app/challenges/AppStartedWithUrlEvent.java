/*
 * Event recording an app start from a URI; the URI's host becomes eventObject and the full URI
 * string is written as url.
 */
package de.zalvatra.app.challenges;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStartedWithUrlEvent extends TVSEvent {
    private String url;

    public AppStartedWithUrlEvent(Uri uri) {
        super(uri.getHost(), "app_started");
        this.url = uri.toString();
    }

    @Override
    public boolean updateFrom(JSONObject obj) throws JSONException {
        // getString throws if url is missing, and the result is super's, which is always false.
        this.url = obj.getString("url");
        return super.updateFrom(obj);
    }

    @Override
    public boolean toJSON(JSONObject obj) throws JSONException {
        obj.put("url", url);
        return super.toJSON(obj);
    }
}
