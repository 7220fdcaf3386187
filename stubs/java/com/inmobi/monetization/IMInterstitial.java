/* Stand-in for the InMobi 4.x SDK (com.inmobi.commons, com.inmobi.monetization), which no registry serves: only the members the project calls. */
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.commons.InMobi;

/**
 * A full-screen ad of one property id. A load answers with an ad (state READY) or with NO_FILL
 * (static fill flag), INVALID_REQUEST before InMobi.initialize; show() plays it and closes it.
 * The listener hears every step on the main thread.
 */
public class IMInterstitial {
    /** Whether a load finds an ad. */
    public static volatile boolean fill = true;

    public enum State {
        INIT,
        LOADING,
        READY,
        ACTIVE,
        UNKNOWN
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String propertyId;
    private IMInterstitialListener listener;
    private State state = State.INIT;

    public IMInterstitial(Activity activity, String propertyId) {
        this.propertyId = propertyId;
    }

    public void setIMInterstitialListener(IMInterstitialListener listener) {
        this.listener = listener;
    }

    public State getState() {
        return state;
    }

    public void loadInterstitial() {
        state = State.LOADING;
        main.post(() -> {
            if (!InMobi.isInitialized() || propertyId == null) {
                state = State.INIT;
                listener.onInterstitialFailed(this, IMErrorCode.INVALID_REQUEST);
            } else if (fill) {
                state = State.READY;
                listener.onInterstitialLoaded(this);
            } else {
                state = State.INIT;
                listener.onInterstitialFailed(this, IMErrorCode.NO_FILL);
            }
        });
    }

    /** Shows a READY ad until the user closes it. */
    public void show() {
        if (state != State.READY) {
            return;
        }
        state = State.ACTIVE;
        main.post(() -> {
            listener.onShowInterstitialScreen(this);
            state = State.INIT;
            listener.onDismissInterstitialScreen(this);
        });
    }
}
