/* Stand-in for the AerServ SDK, which no registry serves: only the members the project calls. */
package com.aerserv.sdk;

/** What an AerServ ad reports to its listener. */
public enum AerServEvent {
    PRELOAD_READY,
    AD_LOADED,
    AD_ATTEMPT,
    AD_IMPRESSION,
    AD_CLICKED,
    AD_COMPLETED,
    AD_DISMISSED,
    AD_FAILED,
    VIDEO_START,
    VIDEO_25,
    VIDEO_50,
    VIDEO_COMPLETED,
    VC_READY,
    VC_REWARDED
}
