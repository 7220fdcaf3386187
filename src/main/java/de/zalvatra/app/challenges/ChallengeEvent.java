/*
 * Tracker event that adds challenge and campaign ids to the base fields; it inherits updateFrom,
 * so reading JSON changes nothing.
 */
package de.zalvatra.app.challenges;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeEvent extends TVSEvent {
    public final int challengeId;
    public final int campaignId;

    public ChallengeEvent(String eventObject, String eventAction, int challengeId, int campaignId) {
        super(eventObject, eventAction);
        this.challengeId = challengeId;
        this.campaignId = campaignId;

    }

    @Override
    public boolean toJSON(JSONObject obj) throws JSONException {
        // Subclass keys go in first, then super adds eventObject, eventAction and the timestamp.
        obj.put("challengeId", challengeId);
        obj.put("campaignId", campaignId);
        return super.toJSON(obj);
    }
}
