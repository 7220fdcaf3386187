/* Stand-in for the InMobi SDK, which no registry serves: only the members the project calls. */
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

/** One interstitial placement; its listener hears the load and the show on the main thread. */
public class InMobiInterstitial {
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** A new request replaces the ad loaded before. */
    public void load() {
        ready = false;
        main.post(() -> {
            if (!InMobiSdk.isSDKInitialized()) {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.SDK_NOT_INITIALIZED, "SDK not initialized"));
            } else if (InMobiSdk.fill) {
                ready = true;
                listener.onAdLoadSucceeded(this);
            } else {
                listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL, "No fill"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        boolean wasReady = ready;
        ready = false;
        main.post(() -> {
            if (wasReady) {
                listener.onAdWillDisplay(this);
                listener.onAdDisplayed(this);
                listener.onAdDismissed(this);
            } else {
                listener.onAdDisplayFailed(this);
            }
        });
    }

    public AdMetaInfo getAdMetaInfo() {
        return new AdMetaInfo(placementId);
    }
}
