/* Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves: only the members the project calls. */
package net.pubnative.lite.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.VideoListener;

import java.util.UUID;

/**
 * An interstitial for a zone, or for a VAST tag given to prepareVideoTag. Loads are answered on the
 * main thread; a loaded ad plays through once on show (impression, video, dismissed). Each load and
 * its ad's events are reported to HyBid's reporting controller.
 */
public class HyBidInterstitialAd {
    public interface Listener {
        void onInterstitialLoaded();

        void onInterstitialLoadFailed(Throwable error);

        void onInterstitialImpression();

        void onInterstitialDismissed();

        void onInterstitialClick();
    }

    private final String zoneId;
    private final Listener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private VideoListener videoListener;
    private volatile boolean ready;
    private volatile boolean destroyed;
    private volatile String impId;

    public HyBidInterstitialAd(Activity activity, String zoneId, Listener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public HyBidInterstitialAd(Activity activity, Listener listener) {
        this(activity, null, listener);
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public void load() {
        answerLoad(zoneId != null && !zoneId.isEmpty());
    }

    public void prepareVideoTag(String zoneId, String vastTag) {
        answerLoad(vastTag != null && !vastTag.isEmpty());
    }

    private void answerLoad(boolean hasSource) {
        impId = UUID.randomUUID().toString();
        report("request");
        main.post(() -> {
            if (destroyed) {
                return;
            }
            if (!HyBid.isInitialized()) {
                listener.onInterstitialLoadFailed(new IllegalStateException("HyBid is not initialised"));
            } else if (hasSource && HyBid.fill) {
                ready = true;
                report("load");
                listener.onInterstitialLoaded();
            } else {
                listener.onInterstitialLoadFailed(new Exception("No fill"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean hasEndCard() {
        return false;
    }

    /**
     * In this stub show puts nothing on screen: the impression, the video start, finish and
     * dismissal at 100 percent, and the interstitial's dismissal all run at once in one
     * main-thread task, whereas the HyBid SDK displays the ad and calls these as the user watches
     * and closes it.
     */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        main.post(() -> {
            report("impression");
            listener.onInterstitialImpression();
            if (videoListener != null) {
                videoListener.onVideoStarted();
                videoListener.onVideoFinished();
                videoListener.onVideoDismissed(100);
            }
            listener.onInterstitialDismissed();
        });
    }

    private void report(String eventType) {
        HyBid.getReportingController().report(eventType, impId, "interstitial", zoneId);
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
