/* Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves: only the members the project calls. */
package net.pubnative.lite.sdk.analytics;

import org.json.JSONObject;

/** One analytics event of the SDK: its type, the impression it belongs to and its fields. */
public class ReportingEvent {
    private final String eventType;
    private final String impId;
    private final JSONObject eventObject;

    public ReportingEvent(String eventType, String impId, JSONObject eventObject) {
        this.eventType = eventType;
        this.impId = impId;
        this.eventObject = eventObject;
    }

    public String getEventType() {
        return eventType;
    }

    public String getImpId() {
        return impId;
    }

    public JSONObject getEventObject() {
        return eventObject;
    }
}
