/*
 * Immutable record of an event action on a challenge and campaign, carrying a file name, URL and
 * uid, stamped with its creation time.
 */
package de.zalvatra.app.network.model;

@Deprecated
public class SmartStreamEvent {

    public final String eventAction;
    public final int challengeId;
    public final int campaignId;
    public final String filename;
    public final String url;
    public final String uid;
    public final long timestamp;

    public SmartStreamEvent(String eventAction, int challengeId, int campaignId, String filename, String url, String uid) {
        this.eventAction = eventAction;
        this.challengeId = challengeId;
        this.campaignId = campaignId;
        this.filename = filename;
        this.url = url;
        this.uid = uid;

        // Whole epoch seconds; the millisecond remainder is dropped.
        this.timestamp = System.currentTimeMillis() / 1000L;
    }
}
