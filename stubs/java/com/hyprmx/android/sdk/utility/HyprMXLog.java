/* Stand-in for the HyprMX SDK, which no registry serves: only the member the project calls. */
package com.hyprmx.android.sdk.utility;

public final class HyprMXLog {
    private static volatile boolean debugLogs;

    private HyprMXLog() {
    }

    public static void enableDebugLogs(boolean enabled) {
        debugLogs = enabled;
    }
}
