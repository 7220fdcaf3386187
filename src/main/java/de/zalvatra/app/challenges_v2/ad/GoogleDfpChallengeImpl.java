/*
 * Shows a Google interstitial ad as a challenge. setChallenge stores the GoogleDfpComponent, and
 * startChallenge reads its ad unit id, so setChallenge must run first. startChallenge builds the
 * interstitial, attaches a listener, tracks a request and loads the ad. The listener shows the ad
 * as soon as it loads, tracks when it opens, completes the challenge when it closes and cancels it
 * on a load failure.
 */
package de.zalvatra.app.challenges_v2.ad;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import de.belvivel.log.Ln;
import de.zalvatra.app.challenges_v2.ANativeChallengeImpl;
import de.zalvatra.app.model.components.ads.GoogleDfpComponent;
import de.zalvatra.app.model.components.challenge.ChallengeComponent;

public class GoogleDfpChallengeImpl extends ANativeChallengeImpl {

    /**
     * Label passed to every track call, so these ad actions are attributed to this network.
     */
    public static final String TRACKTAG = "Google DFP";
    private GoogleDfpComponent googleDfpComponent;

    @Override
    public void setChallenge(ChallengeComponent challenge)
    {
        super.setChallenge(challenge);
        this.googleDfpComponent = challenge.getFirst(GoogleDfpComponent.class);
    }

    @Override
    public void startChallenge() {
        Ln.d("loading inmobi ad");
        final InterstitialAd interstitial = new InterstitialAd(context);
        Ln.d("using ad unit id: %s", googleDfpComponent.adUnitId);
        interstitial.setAdUnitId(googleDfpComponent.adUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Ln.d("dfp ad closed");
                completeChallenge();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Ln.d("dfp ad failed to load with errorCode %d", errorCode);
                // A no-fill is tracked as a passback and any other code as an error; in both cases
                // the challenge is then cancelled.
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    Ln.d("no fill");
                    track(TRACKTAG, AdAction.PASSBACK);
                } else {
                    track(TRACKTAG, AdAction.ERROR);
                }
                cancelChallenge();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Ln.d("dfp ad left app");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Ln.d("dfp ad opened");
                track(TRACKTAG, AdAction.SHOWING);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Ln.d("dfp ad loaded");
                // The ad is shown as soon as it loads, and setLoading(false) then clears the
                // loading state.
                interstitial.show();
                setLoading(false);
            }
        });

        // Tracked before loadAd, so the request is recorded ahead of any passback, error or
        // showing action the listener reports.
        track(TRACKTAG, AdAction.REQUEST);
        interstitial.loadAd(adRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
