/* Stand-in for the FeedAd SDK (package com.zalnenor.android), which no registry serves: only the members the project calls. */
package com.zalnenor.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Requests are answered on the main thread once init has run; fill decides whether they get an ad
 * (default) or no fill (error 1).
 */
public final class FeedAd {
    public static volatile boolean fill = true;
    private static volatile String clientToken;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FeedAd() {
    }

    public static void init(Application application, String clientToken, boolean debug, boolean waitForConsent) {
        FeedAd.clientToken = clientToken;
    }

    public static InterstitialAd requestInterstitialAd(Activity activity, String placementId, InterstitialAdRequestListener listener) {
        InterstitialAd ad = new InterstitialAd();
        MAIN.post(() -> {
            if (ad.cancelled) {
                return;
            }
            FeedAdError error = check();
            if (error == null) {
                listener.onAdLoaded(new InterstitialAdPresenter());
            } else {
                listener.onError(error);
            }
        });
        return ad;
    }

    public static StandaloneAd requestStandaloneAd(Context context, String placementId, StandaloneAdRequestListener listener) {
        StandaloneAd ad = new StandaloneAd();
        MAIN.post(() -> {
            if (ad.cancelled) {
                return;
            }
            FeedAdError error = check();
            if (error == null) {
                listener.onAdLoaded(new StandaloneViewFactory());
            } else {
                listener.onError(error);
            }
        });
        return ad;
    }

    private static FeedAdError check() {
        if (clientToken == null) {
            return new FeedAdError(2, "FeedAd is not initialised");
        }
        return fill ? null : new FeedAdError(1, "no fill");
    }

    /** The view of a standalone ad: once created it plays through (opened, then complete). */
    static final class StandaloneAdView extends FrameLayout implements AdViewConfig {
        StandaloneAdView(Context context) {
            super(context);
        }
    }

    private static final class StandaloneViewFactory implements StandaloneAdViewFactory<StandaloneAdView> {
        @Override
        public StandaloneAdView createStandaloneAdView(Context context, StandaloneAdPlaybackListener listener) {
            StandaloneAdView view = new StandaloneAdView(context);
            MAIN.post(() -> {
                listener.onOpened();
                listener.onPlacementComplete();
            });
            return view;
        }
    }
}
