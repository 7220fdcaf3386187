/* Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which no registry serves: only the members the project calls. */
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** One loaded ad: init reports LOADED; start plays it through (STARTED, COMPLETED, ALL_ADS_COMPLETED). */
public class AdsManager {
    private final AdDisplayContainer container;
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final List<AdEvent.AdEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private boolean destroyed;

    AdsManager(AdDisplayContainer container) {
        this.container = container;
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.remove(listener);
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    public void removeAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.remove(listener);
    }

    public void init(AdsRenderingSettings settings) {
        post(AdEvent.AdEventType.LOADED);
    }

    /**
     * Posts the three events together in one main-thread task and plays no ad, unlike the real
     * SDK, which reports them as playback goes.
     */
    public void start() {
        post(AdEvent.AdEventType.STARTED, AdEvent.AdEventType.COMPLETED, AdEvent.AdEventType.ALL_ADS_COMPLETED);
    }

    /**
     * Empty in this stub; the real SDK pauses the playing ad and reports a PAUSED event.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        errorListeners.clear();
        eventListeners.clear();
    }

    private void post(AdEvent.AdEventType... types) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AdEvent.AdEventType type : types) {
                if (destroyed) {
                    return;
                }
                AdEvent event = new AdEvent(type);
                for (AdEvent.AdEventListener listener : eventListeners) {
                    listener.onAdEvent(event);
                }
            }
        });
    }
}
