/* Stand-in for the InMobi SDK, which no registry serves: only the members the project calls. */
package com.inmobi.sdk;

import android.content.Context;
import android.location.Location;

import org.json.JSONObject;

/** init marks the SDK ready; fill decides whether interstitial loads get an ad (default) or no fill. */
public final class InMobiSdk {
    public static volatile boolean fill = true;
    private static volatile String accountId;
    private static volatile Location location;

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId, JSONObject consent) {
        InMobiSdk.accountId = accountId;
    }

    public static void updateGDPRConsent(JSONObject consent) {
    }

    public static void setLocation(Location location) {
        InMobiSdk.location = location;
    }

    public static boolean isSDKInitialized() {
        return accountId != null;
    }
}
