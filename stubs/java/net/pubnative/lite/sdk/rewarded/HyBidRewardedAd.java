/* Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves: only the members the project calls. */
package net.pubnative.lite.sdk.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import net.pubnative.lite.sdk.HyBid;

import java.util.UUID;

/**
 * A rewarded ad for a zone; a loaded ad plays through once on show (opened, reward, closed). Each load
 * and its ad's events are reported to HyBid's reporting controller.
 */
public class HyBidRewardedAd {
    public interface Listener {
        void onRewardedLoaded();

        void onRewardedLoadFailed(Throwable error);

        void onRewardedOpened();

        void onRewardedClosed();

        void onRewardedClick();

        void onReward();
    }

    private final String zoneId;
    private final Listener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;
    private volatile boolean destroyed;
    private volatile String impId;

    public HyBidRewardedAd(Activity activity, String zoneId, Listener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public void load() {
        impId = UUID.randomUUID().toString();
        report("request");
        main.post(() -> {
            if (destroyed) {
                return;
            }
            if (!HyBid.isInitialized()) {
                listener.onRewardedLoadFailed(new IllegalStateException("HyBid is not initialised"));
            } else if (zoneId != null && !zoneId.isEmpty() && HyBid.fill) {
                ready = true;
                report("load");
                listener.onRewardedLoaded();
            } else {
                listener.onRewardedLoadFailed(new Exception("No fill"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        main.post(() -> {
            report("impression");
            listener.onRewardedOpened();
            listener.onReward();
            listener.onRewardedClosed();
        });
    }

    private void report(String eventType) {
        HyBid.getReportingController().report(eventType, impId, "rewarded", zoneId);
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
