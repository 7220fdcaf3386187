/*
 * Stand-in for Firebase Performance's URL instrumentation (firebase-perf is not served): the
 * connection is handed back as it is, unmeasured.
 */
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
