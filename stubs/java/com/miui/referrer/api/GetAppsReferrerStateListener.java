/*
 * Stand-in for the listener of Xiaomi's GetApps install referrer library, which no registry serves:
 * AppsFlyer's SDK names it in a class the JVM checks when the SDK is initialised. Without the
 * library's client the SDK skips that referrer, as on a device without it.
 */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
