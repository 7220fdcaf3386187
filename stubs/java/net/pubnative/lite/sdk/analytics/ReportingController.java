/* Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves: only the members the project calls. */
package net.pubnative.lite.sdk.analytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the events of the SDK's ads (request, load, impression) to the callbacks the app added,
 * each callback once.
 */
public class ReportingController {
    private final CopyOnWriteArrayList<ReportingEventCallback> callbacks = new CopyOnWriteArrayList<>();

    public void addCallback(ReportingEventCallback callback) {
        callbacks.addIfAbsent(callback);
    }

    /** The stand-in's ads report here: an event of the ad impId, of adFormat, for zoneId. */
    public void report(String eventType, String impId, String adFormat, String zoneId) {
        JSONObject fields = new JSONObject();
        try {
            fields.put("ad_format", adFormat).put("zone_id", zoneId == null ? "" : zoneId).put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ReportingEvent event = new ReportingEvent(eventType, impId, fields);
        for (ReportingEventCallback callback : callbacks) {
            callback.onEvent(event);
        }
    }
}
