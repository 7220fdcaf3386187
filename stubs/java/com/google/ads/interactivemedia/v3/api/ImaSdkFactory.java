/* Stand-in for the Google IMA SDK (com.google.ads.interactivemedia.v3), which no registry serves: only the members the project calls. */
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;

/** Builds the IMA objects. fill decides whether the next ad requests are answered with an ad (default) or with no fill. */
public final class ImaSdkFactory {
    public static volatile boolean fill = true;
    private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();

    private ImaSdkFactory() {
    }

    public static ImaSdkFactory getInstance() {
        return INSTANCE;
    }

    public AdsRenderingSettings createAdsRenderingSettings() {
        return new AdsRenderingSettings();
    }

    public AdDisplayContainer createAdDisplayContainer() {
        return new AdDisplayContainer();
    }

    public ImaSdkSettings createImaSdkSettings() {
        return new ImaSdkSettings();
    }

    public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings, AdDisplayContainer container) {
        return new AdsLoader(container);
    }

    public AdsRequest createAdsRequest() {
        return new AdsRequest();
    }
}
