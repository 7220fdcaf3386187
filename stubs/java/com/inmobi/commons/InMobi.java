/* Stand-in for the InMobi 4.x SDK (com.inmobi.commons, com.inmobi.monetization), which no registry serves: only the members the project calls. */
package com.inmobi.commons;

import android.app.Activity;

/** The SDK's start with the app's account id; interstitials need it first. */
public final class InMobi {
    private static volatile String accountId;

    private InMobi() {
    }

    public static void initialize(Activity activity, String id) {
        accountId = id;
    }

    public static boolean isInitialized() {
        return accountId != null;
    }
}
