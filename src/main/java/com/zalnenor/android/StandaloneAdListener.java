/*
 * Receives callbacks from a standalone ad; a successful load delivers a StandaloneAdViewFactory
 * typed to a View subclass.
 */
package com.zalnenor.android;

import android.view.View;

public interface StandaloneAdListener {

    <T extends View> void onAdLoaded(StandaloneAdViewFactory<T> viewFactory);

    void onError(FeedAdError error);

    void onOpened();

    void onSkipped();

    void onPlacementComplete();
}
