/* Stand-in for the Fyber FairBid SDK, which no registry serves: only the members the project calls. */
package com.fyber;

import android.app.Activity;
import android.app.AlertDialog;

/** start marks the SDK started; requests made before are answered "unavailable"; showTestSuite shows its state. fill decides whether requests get an ad (default) or no fill. */
public final class FairBid {
    public static volatile boolean fill = true;
    private static volatile String appId;

    private FairBid() {
    }

    /** Starts the SDK once; a later start keeps the first app id. */
    public static void start(String appId, Activity activity) {
        if (FairBid.appId == null) {
            FairBid.appId = appId;
        }
    }

    /** The SDK's test suite: a dialog with the app id it was started with and whether requests get ads. */
    public static void showTestSuite(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("FairBid Test Suite")
                .setMessage("App id: " + appId + "\nStarted: " + (hasStarted() ? "yes" : "no") + "\nAds: " + (fill ? "fill" : "no fill"))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static boolean hasStarted() {
        return appId != null;
    }
}
