/* Stand-in for the Telvitix ad SDK (com.telvitix), which no registry serves: only the members the project calls. */
package com.telvitix.log;

import android.util.Log;

/** The SDK's log. */
public final class QLog {
    private QLog() {
    }

    public static void d(String message) {
        Log.d("Telvitix", message);
    }
}
