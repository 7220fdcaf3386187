/* Stand-in for the ironSource LevelPlay SDK, which no registry serves: only the members the project calls. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

/**
 * Nothing loads before init. Interstitials and banners load on request; a rewarded video is
 * available whenever the SDK is initialised and has fill. A loaded banner is a plain grey view. fill decides whether loads get an ad (default) or no fill.
 * Listener callbacks arrive on the main thread.
 */
public final class IronSource {
    public static volatile boolean fill = true;
    private static volatile String appKey;
    private static volatile boolean consent;
    private static volatile boolean interstitialReady;
    private static volatile LevelPlayInterstitialListener interstitialListener;
    private static volatile LevelPlayRewardedVideoListener rewardedVideoListener;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private IronSource() {
    }

    public static void init(Activity activity, String appKey) {
        IronSource.appKey = appKey;
    }

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void removeInterstitialListener() {
        interstitialListener = null;
    }

    public static void loadInterstitial() {
        MAIN.post(() -> {
            LevelPlayInterstitialListener listener = interstitialListener;
            interstitialReady = appKey != null && fill;
            if (listener == null) {
                return;
            }
            if (interstitialReady) {
                listener.onAdReady(new AdInfo("interstitial"));
            } else {
                listener.onAdLoadFailed(new IronSourceError(509, "No ads to show"));
            }
        });
    }

    public static void showInterstitial(String placementName) {
        boolean ready = interstitialReady;
        interstitialReady = false;
        MAIN.post(() -> {
            LevelPlayInterstitialListener listener = interstitialListener;
            if (listener == null) {
                return;
            }
            AdInfo info = new AdInfo("interstitial");
            if (ready) {
                listener.onAdOpened(info);
                listener.onAdShowSucceeded(info);
                listener.onAdClosed(info);
            } else {
                listener.onAdShowFailed(new IronSourceError(520, "No ads to show"), info);
            }
        });
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void removeRewardedVideoListener() {
        rewardedVideoListener = null;
    }

    public static boolean isRewardedVideoAvailable() {
        return appKey != null && fill;
    }

    public static void showRewardedVideo(String placementName) {
        boolean available = isRewardedVideoAvailable();
        MAIN.post(() -> {
            LevelPlayRewardedVideoListener listener = rewardedVideoListener;
            if (listener == null) {
                return;
            }
            AdInfo info = new AdInfo("rewarded_video");
            if (available) {
                listener.onAdOpened(info);
                listener.onAdRewarded(new Placement(placementName), info);
                listener.onAdClosed(info);
            } else {
                listener.onAdShowFailed(new IronSourceError(509, "No ads to show"), info);
            }
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        boolean hasAd = appKey != null && fill;
        MAIN.post(() -> {
            LevelPlayBannerListener listener = banner.getLevelPlayBannerListener();
            if (banner.isDestroyed()) {
                return;
            }
            if (hasAd) {
                View ad = new View(banner.getContext());
                ad.setBackgroundColor(Color.LTGRAY);
                banner.removeAllViews();
                banner.addView(ad, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                if (listener != null) {
                    listener.onAdLoaded(new AdInfo(placementName));
                }
            } else if (listener != null) {
                listener.onAdLoadFailed(new IronSourceError(606, "No ads to show"));
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
    }
}
