/* Stand-in for the AerServ SDK, which no registry serves: only the members the project calls. */
package com.aerserv.sdk;

import android.content.Context;

/** The placement, listener and preload choice an interstitial is made with. */
public class AerServConfig {
    final Context context;
    final String placement;
    AerServEventListener listener;
    boolean preload;

    public AerServConfig(Context context, String placement) {
        this.context = context;
        this.placement = placement;
    }

    public AerServConfig setEventListener(AerServEventListener listener) {
        this.listener = listener;
        return this;
    }

    /** With preload the ad loads at once and reports PRELOAD_READY; show() then plays it. */
    public AerServConfig setPreload(boolean preload) {
        this.preload = preload;
        return this;
    }
}
