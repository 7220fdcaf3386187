/*
 * Stand-in for the Usercentrics consent SDK (Usercentrics is not served). The consent lives on the
 * device (ConsentStore); isReady answers on the main thread: after initialize it reports that
 * consent must be collected until a choice is stored, before initialize it reports an error.
 */
package com.usercentrics.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Usercentrics {
    private static Context context;
    private static UsercentricsOptions options;

    private Usercentrics() {
    }

    public static synchronized void initialize(Context context, UsercentricsOptions options) {
        Usercentrics.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Usercentrics.options = options;
    }

    public static void isReady(ReadyCallback onSuccess, FailureCallback onFailure) {
        Context appContext;
        synchronized (Usercentrics.class) {
            appContext = context;
        }
        Handler main = new Handler(Looper.getMainLooper());
        if (appContext == null) {
            main.post(() -> onFailure.onFailure(new UsercentricsError("Usercentrics is not initialized")));
        } else {
            boolean shouldCollect = !ConsentStore.hasConsent(appContext);
            main.post(() -> onSuccess.onReady(new UsercentricsReadyStatus(shouldCollect)));
        }
    }

    public static synchronized UsercentricsSDK getInstance() {
        if (context == null) {
            throw new IllegalStateException("Usercentrics is not initialized");
        }
        return new UsercentricsSDK(context, options);
    }

    public interface ReadyCallback {
        void onReady(UsercentricsReadyStatus status);
    }

    public interface FailureCallback {
        void onFailure(UsercentricsError error);
    }
}
