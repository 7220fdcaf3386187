/*
 * Shows an InMobi interstitial as a challenge. startChallenge creates the interstitial for the
 * activity, attaches a listener, tracks a request and starts loading. The listener shows a loaded
 * ad only when its state is READY and tracks showing and interaction. It completes the challenge
 * when the screen is dismissed and cancels it when loading fails.
 */
package de.zalvatra.app.challenges_v2.ad;

import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import de.belvivel.log.Ln;
import de.zalvatra.app.challenges_v2.ANativeChallengeImpl;

import java.util.Map;

public class InMobiChallengeImpl extends ANativeChallengeImpl
{
    /**
     * Tracking label for every action this class reports.
     */
    public static final String INMOBI = "Inmobi";


    @Override
    public void startChallenge() {
        Ln.d("loading inmobi ad");

        final IMInterstitial mInterstitial = new IMInterstitial(activity, "YOUR_INMOBI_PROPERTY_ID");
        mInterstitial.setIMInterstitialListener(new IMInterstitialListener(){

            @Override
            public void onDismissInterstitialScreen(IMInterstitial interstitial) {
                Ln.d("dismiss interstitial screen");
                completeChallenge();
            }

            @Override
            public void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode imErrorCode) {
                Ln.d("interstitial failed: %s", imErrorCode.toString());

                // NO_FILL counts as a passback and any other error code as an error, before the
                // challenge is cancelled.
                if (imErrorCode == IMErrorCode.NO_FILL) {
                    track(INMOBI, AdAction.PASSBACK);
                } else {
                    track(INMOBI, AdAction.ERROR);
                }
                cancelChallenge();
            }

            @Override
            public void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> stringStringMap) {
                Ln.d("interstitial interaction");
                // Any interaction is tracked as a click; it does not end the challenge.
                track(INMOBI, AdAction.CLICKED);
            }

            @Override
            public void onInterstitialLoaded(IMInterstitial interstitial) {
                Ln.d("interstitial loaded");
                if (interstitial.getState() == IMInterstitial.State.READY) {
                    interstitial.show();
                    setLoading(false);
                }
            }

            @Override
            public void onLeaveApplication(IMInterstitial interstitial) {
                Ln.d("leave application");
            }

            @Override
            public void onShowInterstitialScreen(IMInterstitial interstitial) {
                Ln.d("show interstitial screen");
                track(INMOBI, AdAction.SHOWING);
            }
        });

        // Tracked before loading starts, so the request precedes every action the listener
        // reports.
        track(INMOBI, AdAction.REQUEST);
        mInterstitial.loadInterstitial();
    }

}
