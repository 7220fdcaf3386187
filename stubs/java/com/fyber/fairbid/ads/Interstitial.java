/* Stand-in for the Fyber FairBid SDK, which no registry serves: only the members the project calls. */
package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

public final class Interstitial {
    private static final Placements PLACEMENTS = new Placements();
    private static volatile InterstitialListener listener;

    private Interstitial() {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        Interstitial.listener = listener;
    }

    public static void request(String placement) {
        PLACEMENTS.request(placement, EVENTS);
    }

    public static boolean isAvailable(String placement) {
        return PLACEMENTS.isAvailable(placement);
    }

    /**
     * The activity is ignored and nothing is displayed: the listener gets onShow and onHide
     * straight after each other and never onClick, whereas the SDK calls onHide only when the user
     * closes the ad.
     */
    public static void show(String placement, Activity activity) {
        PLACEMENTS.show(placement, EVENTS);
    }

    public static void disableAutoRequesting(String placement) {
        PLACEMENTS.autoRequesting(placement, false);
    }

    private static final Placements.Events EVENTS = new Placements.Events() {
        @Override
        public void requestStart(String placement) {
            InterstitialListener l = listener;
            if (l != null) l.onRequestStart(placement);
        }

        @Override
        public void available(String placement, boolean available) {
            InterstitialListener l = listener;
            if (l == null) return;
            if (available) l.onAvailable(placement); else l.onUnavailable(placement);
        }

        @Override
        public void shown(String placement, boolean shown) {
            InterstitialListener l = listener;
            if (l == null) return;
            if (shown) {
                l.onShow(placement, new ImpressionData());
                l.onHide(placement);
            } else {
                l.onShowFailure(placement, new ImpressionData());
            }
        }
    };
}
