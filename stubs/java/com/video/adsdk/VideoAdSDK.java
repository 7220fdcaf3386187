/* Stand-in for the SmartStream video ad SDK (com.video.adsdk), which no registry serves: only the members the project calls. */
package com.video.adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One pre-roll video ad at a time for the registered publisher. A load (playAdvertising) answers
 * with an ad ready to play or with none (static fill flag); startAdvertising plays it to its end.
 * The listener hears every step on the main thread.
 */
public final class VideoAdSDK {
    /** Whether a load finds an ad. */
    public static volatile boolean fill = true;

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static VideoAdSDKListener listener;
    private static String publisherId;
    private static boolean wifiOnly = true;
    private static boolean ready;

    private VideoAdSDK() {
    }

    public static void registerWithPublisherID(Context context, String id, VideoAdSDKListener l) {
        publisherId = id;
        listener = l;
    }

    public static void setWiFiOnly(boolean value) {
        wifiOnly = value;
    }

    /** Loads an ad ahead of its use. */
    public static void startPrefetching() {
        main.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onPrefetcherProgress(1.0);
            if (fill) {
                ready = true;
                listener.onAdvertisingPrefetchingDidComplete();
            }
        });
    }

    /** Asks for an ad; the listener hears it is ready to play, or that none is there. */
    public static void playAdvertising() {
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (publisherId == null) {
                listener.onAdvertisingFailedToLoad(new IllegalStateException("not registered"));
            } else if (ready || fill) {
                ready = true;
                listener.onAdvertisingIsReadyToPlay();
            } else {
                listener.onAdvertisingNotAvailable();
            }
        });
    }

    /** Plays the ready ad to its end and hides it. */
    public static void startAdvertising() {
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (!ready) {
                listener.onAdvertisingNotAvailable();
                return;
            }
            ready = false;
            listener.onAdvertisingWillShow();
            listener.onAdvertisingEventTracked("start");
            listener.onAdvertisingEventTracked("firstQuartile");
            listener.onAdvertisingEventTracked("midpoint");
            listener.onAdvertisingEventTracked("thirdQuartile");
            listener.onAdvertisingEventTracked("complete");
            listener.onAdvertisingDidHide();
        });
    }
}
