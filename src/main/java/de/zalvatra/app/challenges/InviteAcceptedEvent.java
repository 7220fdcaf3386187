/*
 * Tracker event for accepted invites, written in the JSON shape of the class comment; it is
 * write-only, because updateFrom ignores its input and returns false.
 */
package de.zalvatra.app.challenges;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {
 * "eventObject": "challenge",
 * "eventAction": "invite_accepted",
 * "requestIds": [
 * "XXXX-XXXXXX-XXXXX-XXXXX"
 * ],
 * "eventTimestampString": "1500000000"
 * }
 */
public class InviteAcceptedEvent implements ITVSEvent {

    public final String eventObject;
    public final String eventAction;
    public final long timestamp;
    /**
     * The list is kept as passed, so later changes by the caller show up in toJSON.
     */
    private final List<String> requestIds;

    public InviteAcceptedEvent(String eventObject, String eventAction, List<String> requestIds) {
        this.eventObject = eventObject;
        this.eventAction = eventAction;
        // Creation time in Unix seconds; toJSON sends it as a decimal string, e.g. "1500000000".
        this.timestamp = System.currentTimeMillis() / 1000;
        this.requestIds = requestIds;
    }

    @Override
    public boolean updateFrom(JSONObject obj) throws JSONException {
        return false;
    }

    @Override
    public boolean toJSON(JSONObject obj) throws JSONException {
        obj.put("eventObject", eventObject);
        obj.put("eventAction", eventAction);
        obj.put("eventTimestampString", String.valueOf(timestamp));
        JSONArray ids = new JSONArray();
        // Ids are copied into a fresh JSONArray in list order; requestIds must be non-null.
        for (String id : requestIds)
            ids.put(id);
        obj.put("requestIds", ids);
                return true;
    }

    @Override
    public int getWeight() {
        return 10;
    }
}
