/* Stand-in for the FeedAd SDK (package com.zalnenor.android), which no registry serves: only the members the project calls. */
package com.zalnenor.android;

public interface StandaloneAdPlaybackListener {
    void onOpened();

    void onSkipped();

    void onPlacementComplete();

    void onError(FeedAdError error);
}
