/*
 * Receives callbacks from an interstitial ad: its loaded presenter, errors, and display lifecycle
 * events.
 */
package com.zalnenor.android;

public interface InterstitialAdListener {

    void onAdLoaded(InterstitialAdPresenter nativeAd);

    void onError(FeedAdError error);

    void onOpened();

    void onCanceled();

    void onSkipped();

    void onPlacementComplete();

}
