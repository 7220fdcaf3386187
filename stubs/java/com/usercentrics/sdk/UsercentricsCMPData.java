/*
 * Stand-in for the Usercentrics consent SDK's CMP data (Usercentrics is not served): the rule set
 * and the stored choice (null before any).
 */
package com.usercentrics.sdk;

public class UsercentricsCMPData {
    private final String ruleSetId;
    private final UsercentricsUserInteraction consent;

    UsercentricsCMPData(String ruleSetId, UsercentricsUserInteraction consent) {
        this.ruleSetId = ruleSetId;
        this.consent = consent;
    }

    @Override
    public String toString() {
        return "UsercentricsCMPData{ruleSetId=" + ruleSetId + ", consent=" + consent + "}";
    }
}
