/* Stand-in for the FeedAd SDK (package com.zalnenor.android), which no registry serves: only the members the project calls. */
package com.zalnenor.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A loaded interstitial; show plays it through once (opened, then complete). */
public class InterstitialAdPresenter {
    private volatile boolean shown;

    InterstitialAdPresenter() {
    }

    public void show(Activity activity, InterstitialAdPlaybackListener listener) {
        boolean again = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (again) {
                listener.onError(new FeedAdError(3, "ad already shown"));
            } else {
                listener.onOpened();
                listener.onPlacementComplete();
            }
        });
    }
}
