/*
 * Immutable record of an event action on a challenge within a campaign, stamped with its creation
 * time.
 */
package de.zalvatra.app.network.model;

@Deprecated
public class ChallengeEvent {

    public final String eventAction;
    public final int challengeId;
    public final int campaignId;
    public final long timestamp;

    public ChallengeEvent(String eventAction, int challengeId, int campaignId) {
        this.eventAction = eventAction;
        this.challengeId = challengeId;
        this.campaignId = campaignId;

        // Epoch seconds, truncated: 1999 ms gives 1.
        this.timestamp = System.currentTimeMillis() / 1000L;
    }
}
