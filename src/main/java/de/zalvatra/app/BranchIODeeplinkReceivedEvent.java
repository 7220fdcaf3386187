package de.zalvatra.app;

import de.zalvatra.app.challenges.TVSEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks the referring parameters of a Branch deep link the app was opened with; they are sent
 * as they came, under "data".
 */
public class BranchIODeeplinkReceivedEvent extends TVSEvent {
    private JSONObject referringParams;

    public BranchIODeeplinkReceivedEvent(JSONObject referringParams) {
        super("branch_io", "deeplink_received");
        this.referringParams = referringParams;
    }

    @Override
    public boolean updateFrom(JSONObject obj) throws JSONException {
        this.referringParams = obj.getJSONObject("data");
        return super.updateFrom(obj);
    }

    @Override
    public boolean toJSON(JSONObject obj) throws JSONException {
        obj.put("data", referringParams);
        return super.toJSON(obj);
    }
}
