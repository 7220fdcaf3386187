/*
 * Base tracker event holding object, action and creation time in Unix seconds; subclasses add
 * their keys and chain to its toJSON.
 */
package de.zalvatra.app.challenges;

import org.json.JSONException;
import org.json.JSONObject;

public class TVSEvent implements ITVSEvent {

    public final String eventObject;
    public final String eventAction;
    public final long timestamp;

    public TVSEvent(String eventObject, String eventAction) {
        this.eventObject = eventObject;
        this.eventAction = eventAction;
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    @Override
    public int getWeight() {
        // Default weight 1; the invite events return 10.
        return 1;
    }

    @Override
    public boolean updateFrom(JSONObject obj) throws JSONException {
        // Reads nothing and returns false, so events cannot be rebuilt from JSON.
        return false;
    }

    @Override
    public boolean toJSON(JSONObject obj) throws JSONException {
        obj.put("eventObject", eventObject);
        obj.put("eventAction", eventAction);
        obj.put("eventTimestampString", String.valueOf(timestamp));
        return true;
    }
}
