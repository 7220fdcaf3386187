/* Stand-in for the Fyber FairBid SDK, which no registry serves: only the members the project calls. */
package com.fyber;

import android.app.Activity;

/** start marks the SDK started; requests made before are answered "unavailable". fill decides whether requests get an ad (default) or no fill. */
public final class FairBid {
    public static volatile boolean fill = true;
    private static volatile String appId;

    private FairBid() {
    }

    public static void start(String appId, Activity activity) {
        FairBid.appId = appId;
    }

    public static boolean hasStarted() {
        return appId != null;
    }
}
