/* Stand-in for the FeedAd SDK (package com.zalnenor.android), which no registry serves: only the members the project calls. */
package com.zalnenor.android;

/** A pending interstitial request; cancel drops its answer. */
public class InterstitialAd {
    volatile boolean cancelled;

    InterstitialAd() {
    }

    public void cancel() {
        cancelled = true;
    }
}
