/* Stand-in for the InMobi 4.x SDK (com.inmobi.commons, com.inmobi.monetization), which no registry serves: only the members the project calls. */
package com.inmobi.monetization;

/** Why an interstitial did not load. */
public enum IMErrorCode {
    INVALID_REQUEST,
    INTERNAL_ERROR,
    NO_FILL
}
