/* Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which no registry serves: only the members the project calls. */
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Answers each request on the main thread: an AdsManager for the tag, or an error when there is no fill. */
public class AdsLoader {
    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    private final AdDisplayContainer container;
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final List<AdsLoadedListener> loadedListeners = new CopyOnWriteArrayList<>();

    AdsLoader(AdDisplayContainer container) {
        this.container = container;
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.remove(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void removeAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.remove(listener);
    }

    /**
     * No ad tag is fetched. An ad comes only when ImaSdkFactory.fill is set and the tag URL is
     * non-empty, and otherwise there is a VAST_EMPTY_RESPONSE load error, whereas the SDK answers
     * from the tag server's reply.
     */
    public void requestAds(AdsRequest request) {
        boolean filled = ImaSdkFactory.fill && request.getAdTagUrl() != null && !request.getAdTagUrl().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                AdsManagerLoadedEvent event = new AdsManagerLoadedEvent(new AdsManager(container));
                for (AdsLoadedListener listener : loadedListeners) {
                    listener.onAdsManagerLoaded(event);
                }
            } else {
                AdErrorEvent event = new AdErrorEvent(new AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.VAST_EMPTY_RESPONSE));
                for (AdErrorEvent.AdErrorListener listener : errorListeners) {
                    listener.onAdError(event);
                }
            }
        });
    }
}
