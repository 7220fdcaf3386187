/*
 * Stand-in for the Usercentrics consent SDK's CCPA data (Usercentrics is not served): the IAB US
 * privacy string.
 */
package com.usercentrics.sdk;

public class CCPAData {
    private final String uspString;

    CCPAData(String uspString) {
        this.uspString = uspString;
    }

    @Override
    public String toString() {
        return "CCPAData{uspString=" + uspString + "}";
    }
}
