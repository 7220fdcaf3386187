/*
 * Stand-in for the Usercentrics consent SDK's user interaction (Usercentrics is not served): the
 * choice made in the banner.
 */
package com.usercentrics.sdk;

public enum UsercentricsUserInteraction {
    ACCEPT_ALL,
    DENY_ALL
}
