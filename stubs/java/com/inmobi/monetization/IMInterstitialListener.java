/* Stand-in for the InMobi 4.x SDK (com.inmobi.commons, com.inmobi.monetization), which no registry serves: only the members the project calls. */
package com.inmobi.monetization;

import java.util.Map;

/** Hears an interstitial's load, show, interaction and dismissal. */
public interface IMInterstitialListener {
    void onDismissInterstitialScreen(IMInterstitial interstitial);

    void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode code);

    void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> params);

    void onInterstitialLoaded(IMInterstitial interstitial);

    void onLeaveApplication(IMInterstitial interstitial);

    void onShowInterstitialScreen(IMInterstitial interstitial);
}
