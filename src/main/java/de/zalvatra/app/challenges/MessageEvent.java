/*
 * Challenge event carrying a free-text message; serialization chains the message, then the
 * challenge ids, then the base fields.
 */
package de.zalvatra.app.challenges;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageEvent extends ChallengeEvent {
    private final String message;

    public MessageEvent(String eventObject, String eventAction, int challengeId, int campaignId, String message) {
        super(eventObject, eventAction, challengeId, campaignId);
        this.message = message;
    }

    @Override
    public boolean updateFrom(JSONObject obj) throws JSONException {
        return super.updateFrom(obj);
    }

    @Override
    public boolean toJSON(JSONObject obj) throws JSONException {
        // With the platform JSONObject, a null message removes the key, so no message field is
        // written.
        obj.put("message", message);
        return super.toJSON(obj);
    }
}
