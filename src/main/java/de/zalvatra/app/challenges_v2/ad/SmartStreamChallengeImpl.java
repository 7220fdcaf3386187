/*
 * Runs one video ad from the shared SmartStreamService as a challenge. startChallenge subscribes
 * to each ad event stream first, then logs a request and asks the SDK to play, so no early event
 * is lost (a PublishSubject only delivers to current subscribers). The ready event starts
 * playback. Failure, timeout and no-ad events cancel the challenge. The hide event completes it,
 * but only if the "complete" tracker event came first. Otherwise completeChallenge turns the hide
 * into a cancel.
 */
package de.zalvatra.app.challenges_v2.ad;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.video.adsdk.VideoAdSDK;

import de.belvivel.bindings.DataBinder;
import de.belvivel.log.Ln;
import de.zalvatra.app.challenges_v2.AChallengeImpl;

public class SmartStreamChallengeImpl extends AChallengeImpl {

    public static String ADS_SMARTSTREAM = "SmartStream";

    /**
     * Bound to the Looper of the thread that builds this object. The callbacks post their state
     * changes here so that they run on that thread, in the order posted.
     */
    Handler handler = new Handler();

    /**
     * Only writes a debug line of the form "tracking SmartStream : <action value>". Nothing else
     * is recorded.
     */
    private void track(String type, AdAction action) {
        Ln.d("tracking " + type + " : " + action.value);
    }

    @Override
    public void startChallenge() {
        DataBinder.i.bind(this, SmartStreamService.instance.onAdvertisingIsReadyToPlay, s -> {
            Ln.d("smartstream ad ready to play");
            handler.post(() -> VideoAdSDK.startAdvertising());
        });

        DataBinder.i.bind(this, SmartStreamService.instance.onAdvertizingClicked, s -> {
            Ln.d("smartstream advertizing clicked");
            SmartStreamChallengeImpl.this.track(ADS_SMARTSTREAM, AdAction.CLICKED);
        });
        DataBinder.i.bind(this, SmartStreamService.instance.onAdvertizingEventTracked, s -> {
            Ln.d("smartstream event " + s);
            // Any other tracker value, or null, is only logged. The match ignores case, so
            // "COMPLETE" also sets finished.
            if (s != null && s.equalsIgnoreCase("complete")) {
                handler.post(() -> {
                    // Posted to the same queue as the hide handler's completeChallenge. A
                    // "complete" event that arrives before the hide therefore sets the flag before
                    // completion is checked.
                    finished = true;
                });
            }
        });
        DataBinder.i.bind(this, SmartStreamService.instance.onAdvertizingFailedToLoad, e -> {
            Ln.d("smartstream ad failed to load");
            SmartStreamChallengeImpl.this.track(ADS_SMARTSTREAM, AdAction.ERROR);
            handler.post(() -> {
                cancelChallenge();
            });
        });
        DataBinder.i.bind(this, SmartStreamService.instance.onAdvertizingTimedOut, s -> {
            Ln.d("smartstream ad timed out");
            SmartStreamChallengeImpl.this.track(ADS_SMARTSTREAM, AdAction.ERROR);
            handler.post(() -> {
                cancelChallenge();
            });
        });
        DataBinder.i.bind(this, SmartStreamService.instance.onAdvertizingNotAvailable, s -> {
            Ln.d("smartstream ad not available");
            SmartStreamChallengeImpl.this.track(ADS_SMARTSTREAM, AdAction.PASSBACK);
            handler.post(() -> {
                cancelChallenge();
            });
        });
        DataBinder.i.bind(this, SmartStreamService.instance.onAdvertizingPrefetchingDidComplete, s -> {
            Ln.d("smartstream ad prefetching did complete");
        });


        DataBinder.i.bind(this, SmartStreamService.instance.onAdvertizingWillShow, s -> {
            Ln.d("smartstream ad will show");
            SmartStreamChallengeImpl.this.track(ADS_SMARTSTREAM, AdAction.SHOWING);
            started = true;
        });
        DataBinder.i.bind(this, SmartStreamService.instance.onAdvertizingDidHide, s -> {
            Ln.d("smartstream ad did hide");
            handler.post(() -> {
                completeChallenge();
            });
        });

        // Logged after all bindings are in place and just before play is requested.
        track(ADS_SMARTSTREAM, AdAction.REQUEST);

        VideoAdSDK.playAdvertising();
    }

    private boolean started;
    /**
     * Set only by the "complete" tracker event. It decides whether a hide completes or cancels the
     * challenge.
     */
    private boolean finished;

    // An ad hidden before the "complete" event counts as cancelled.
    @Override
    protected void completeChallenge() {
        // Example: the user closes the ad midway, so a hide arrives with no "complete". finished
        // is false and the challenge is cancelled.
        if(!finished){
            cancelChallenge();
        } else {
            super.completeChallenge();
        }
    }

    @Override
    protected void cancelChallenge() {
        super.cancelChallenge();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns a bare View with no content of its own.
        return new View(inflater.getContext());
    }
}
