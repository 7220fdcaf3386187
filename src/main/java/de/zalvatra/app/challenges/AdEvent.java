/*
 * Deprecated plain record of an ad event with challenge and campaign ids; it neither serializes
 * nor implements ITVSEvent.
 */
package de.zalvatra.app.challenges;

@Deprecated
public class AdEvent {
    public final String eventObject;
    public final String eventAction;
    public final int challengeId;
    public final int campaignId;
    public final long timestamp;

    public AdEvent(String eventObject, String eventAction, int challengeId, int campaignId) {
        this.eventObject = eventObject;
        this.eventAction = eventAction;
        this.challengeId = challengeId;
        this.campaignId = campaignId;
        // Unix seconds, truncated: 1500000000999 ms gives 1500000000.
        this.timestamp = System.currentTimeMillis() / 1000;

    }

}
