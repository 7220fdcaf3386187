/*
 * Lists the two video player kinds, which VideoAct$3 maps to switch cases 1 and 2.
 */
package de.zalvatra.app.challenges_v2;

public enum VideoPlayerType {
    STANDARD,
    OOYALA
}
