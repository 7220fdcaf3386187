/*
 * Stand-in for the Usercentrics consent SDK's banner response (Usercentrics is not served): the
 * choice and the id under which this device's consent is kept.
 */
package com.usercentrics.sdk;

public class UsercentricsConsentUserResponse {
    private final UsercentricsUserInteraction userInteraction;
    private final String controllerId;

    UsercentricsConsentUserResponse(UsercentricsUserInteraction userInteraction, String controllerId) {
        this.userInteraction = userInteraction;
        this.controllerId = controllerId;
    }

    public UsercentricsUserInteraction getUserInteraction() {
        return userInteraction;
    }

    public String getControllerId() {
        return controllerId;
    }
}
