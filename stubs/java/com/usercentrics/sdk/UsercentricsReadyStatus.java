/*
 * Stand-in for the Usercentrics consent SDK's ready status (Usercentrics is not served): whether
 * the consent banner must be shown.
 */
package com.usercentrics.sdk;

public class UsercentricsReadyStatus {
    private final boolean shouldCollectConsent;

    UsercentricsReadyStatus(boolean shouldCollectConsent) {
        this.shouldCollectConsent = shouldCollectConsent;
    }

    public boolean getShouldCollectConsent() {
        return shouldCollectConsent;
    }
}
