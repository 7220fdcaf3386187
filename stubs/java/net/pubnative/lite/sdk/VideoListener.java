/* Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves: only the members the project calls. */
package net.pubnative.lite.sdk;

public interface VideoListener {
    void onVideoError(int progressPercentage);

    void onVideoStarted();

    void onVideoDismissed(int progressPercentage);

    void onVideoFinished();

    void onVideoSkipped();
}
