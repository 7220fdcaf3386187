/*
 * Stand-in for the Usercentrics consent SDK's TCF data (Usercentrics is not served): the stored
 * IAB TCF consent string ("" before any choice).
 */
package com.usercentrics.sdk;

public class TCFData {
    private final String tcString;

    TCFData(String tcString) {
        this.tcString = tcString;
    }

    public String getTcString() {
        return tcString;
    }
}
