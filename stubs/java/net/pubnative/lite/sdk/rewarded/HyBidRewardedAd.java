/* Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves: only the members the project calls. */
package net.pubnative.lite.sdk.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import net.pubnative.lite.sdk.HyBid;

/** A rewarded ad for a zone; a loaded ad plays through once on show (opened, reward, closed). */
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

    public HyBidRewardedAd(Activity activity, String zoneId, Listener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public void load() {
        main.post(() -> {
            if (destroyed) {
                return;
            }
            if (!HyBid.isInitialized()) {
                listener.onRewardedLoadFailed(new IllegalStateException("HyBid is not initialised"));
            } else if (zoneId != null && !zoneId.isEmpty() && HyBid.fill) {
                ready = true;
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
            listener.onRewardedOpened();
            listener.onReward();
            listener.onRewardedClosed();
        });
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }
}
