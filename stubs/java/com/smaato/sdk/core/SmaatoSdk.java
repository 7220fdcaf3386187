/* Stand-in for the Smaato SDK, which no registry serves: only the member the project calls. */
package com.smaato.sdk.core;

public final class SmaatoSdk {
    private SmaatoSdk() {
    }

    public static String getVersion() {
        return "22.0.0";
    }
}
