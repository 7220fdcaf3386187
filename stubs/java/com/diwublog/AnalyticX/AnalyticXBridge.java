/*
 * Stand-in for the AnalyticX plugin of the older version's game engine (the AGOF audience
 * measurement bridge), which no registry serves: only the members the project calls. It keeps the
 * measurement session and the count of measured activity starts in plain fields; nothing is sent.
 */
package com.diwublog.AnalyticX;

import android.content.Context;

public final class AnalyticXBridge {
    public static Context sessionContext;

    private static boolean initialized;
    private static boolean sessionRunning;
    private static int visibleActivities;
    private static int measuredStarts;

    private AnalyticXBridge() {
    }

    public static synchronized void agofInit() {
        initialized = true;
    }

    /** The session the engine starts at launch, unless the user opted out. */
    public static synchronized void nativeAgofStartSession() {
        agofStartSession();
    }

    public static synchronized void agofStartSession() {
        if (initialized) {
            sessionRunning = true;
        }
    }

    /** The user opted out: no measuring until a new session starts. */
    public static synchronized void agofEndSession() {
        sessionRunning = false;
    }

    public static synchronized void agofOnActivityStart() {
        visibleActivities++;
        if (sessionRunning) {
            measuredStarts++;
        }
    }

    public static synchronized void agofOnActivityStop() {
        if (visibleActivities > 0) {
            visibleActivities--;
        }
    }

    public static synchronized boolean isSessionRunning() {
        return sessionRunning;
    }

    public static synchronized int getMeasuredStarts() {
        return measuredStarts;
    }
}
