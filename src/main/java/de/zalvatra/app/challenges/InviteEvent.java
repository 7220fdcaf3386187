/*
 * Tracker event for sending an invite, written as the JSON in the class comment: challenge and
 * campaign ids, one request id and the recipient list. It is write-only, because updateFrom
 * returns false without reading anything.
 */
package de.zalvatra.app.challenges;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {
 * "eventObject": "challenge",
 * "eventAction": "invite",
 * "challengeId": 12389,
 * "campaignId": 267,
 * "eventTimestampString": "1500000000",
 * "requestId": "XXXX-XXXXXX-XXXXX-XXXXX",
 * "requestTo": [
 * "1234567890"
 * ]
 * }
 */
public class InviteEvent implements ITVSEvent {

    public final String eventObject;
    public final String eventAction;
    public final int challengeId;
    public final int campaignId;
    private List<String> requestTo;

    public final long timestamp;
    private final String requestId;

    public InviteEvent(String eventObject, String eventAction, int challengeId, int campaignId, String requestId, List<String> requestTo) {
        this.eventObject = eventObject;
        this.eventAction = eventAction;
        this.challengeId = challengeId;
        this.campaignId = campaignId;
        this.requestTo = requestTo;
        // Unix seconds taken at construction, not at serialization, so a queued event keeps its
        // creation time.
        this.timestamp = System.currentTimeMillis() / 1000;
        this.requestId = requestId;
    }

    @Override
    public boolean updateFrom(JSONObject obj) throws JSONException {
        return false;
    }

    @Override
    public boolean toJSON(JSONObject obj) throws JSONException {
        obj.put("eventObject", eventObject);
        obj.put("eventAction", eventAction);
        obj.put("challengeId", challengeId);
        obj.put("campaignId", campaignId);
        obj.put("eventTimestampString", String.valueOf(timestamp));
        obj.put("requestId", requestId);
        // Recipients go into a new JSONArray in list order; requestTo must be non-null, and an
        // empty list yields [].
        JSONArray ids = new JSONArray();
        for (String to : requestTo)
            ids.put(to);
        obj.put("requestTo", ids);

        return true;
    }

    @Override
    public int getWeight() {
        // Weighs 10, against 1 for a base TVSEvent.
        return 10;
    }
}
