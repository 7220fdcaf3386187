/* Stand-in for the SmartStream video ad SDK (com.video.adsdk), which no registry serves: only the members the project calls. */
package com.video.adsdk;

/** Hears the SDK's ad: loading, prefetching, playing (tracked events such as "start" and "complete"), hiding. */
public interface VideoAdSDKListener {
    void onAdvertisingIsReadyToPlay();

    void onAdvertisingClicked();

    void onAdvertisingEventTracked(String trackerRef);

    void onAdvertisingFailedToLoad(Exception e);

    void onAdvertisingTimedOut();

    void onAdvertisingNotAvailable();

    void onAdvertisingPrefetchingDidComplete();

    void onPrefetcherProgress(double progress);

    void onAdvertisingWillShow();

    void onAdvertisingDidHide();
}
