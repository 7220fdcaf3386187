/*
 * Reads the challenge JSON from the intent, picks a preroll network from its components and starts
 * that preroll. However the preroll ends, adFinished hands over to showVideo, which puts a
 * VideoFragment in the content area. VideoFragment then calls videoCompleted or videoFailed, and
 * the back key cancels. Tracking events for the request, showing and end of the ad and for the
 * video's outcome go into AppModel's trackQueue. Every DataBinder subscription is bound to the
 * activity and released by unbind in onDestroy.
 */
package de.zalvatra.app.challenges_v2;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.video.adsdk.VideoAdSDK;

import de.belvivel.bindings.DataBinder;
import de.belvivel.log.Ln;
import de.zalvatra.app.AerServInterstitalWrapper;
import de.zalvatra.app.TvsContext;
import de.zalvatra.app.challenges.ChallengeEvent;
import de.zalvatra.app.challenges_v2.ad.AdAction;
import de.zalvatra.app.challenges_v2.ad.AdType;
import de.zalvatra.app.challenges_v2.ad.AerServDelegate;
import de.zalvatra.app.challenges_v2.ad.SmartStreamService;
import de.zalvatra.app.model.AppModel;
import de.zalvatra.app.model.components.ads.AerServComponent;
import de.zalvatra.app.model.components.ads.SmartStreamComponent;
import de.zalvatra.app.model.components.challenge.ChallengeComponent;
import de.zalvatra.app.model.components.challenge.VideoComponent;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Plays a video challenge: first its preroll ad (SmartStream or AerServ, when the challenge has
 * one), then the video in a VideoFragment. The result goes back to ZalvaTra: RESULT_OK once the
 * video played to its end, RESULT_CANCELED when the user leaves before or it cannot play. The ad's
 * outcome does not decide the result; the video follows it either way.
 */
public class VideoAct extends AppCompatActivity {
    private static final String SMARTSTREAM = "SmartStream";
    private static final String AERSERV = "AerServ";

    /**
     * Created with the activity on the main thread; SmartStream callbacks are posted through it
     * before they start the SDK or touch the fragments.
     */
    private final Handler handler = new Handler();
    private ChallengeComponent challenge;
    private VideoComponent video;
    private AdType adType;
    /**
     * Set by the first adFinished; any later end of the same preroll is ignored.
     */
    private boolean adDone;
    private AerServInterstitalWrapper interstitial;
    /**
     * Set by the AerServ video25 event and read when the ad is dismissed, to choose between SHOWN
     * and CANCELLED.
     */
    private boolean videoPlayedEnough;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        challenge = new ChallengeComponent();
        try {
            // A missing extra gives null, which JSONObject cannot parse; the NullPointerException
            // catch ends the activity the same way as bad JSON.
            challenge.updateFrom(new JSONObject(getIntent().getStringExtra("challenge")));
        } catch (JSONException | NullPointerException e) {
            Ln.e(e, "no readable challenge");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // May be null; showVideo checks both the component and its url before anything plays.
        video = challenge.getFirst(VideoComponent.class);
        // An AerServ placement wins over SmartStream, as when the challenge was imported.
        if (challenge.has(AerServComponent.class)) {
            adType = AdType.AERSERV;
        } else if (challenge.has(SmartStreamComponent.class)) {
            adType = AdType.SMARTSTREAM;
        }

        // SmartStream is initialised and bound whatever adType is; only the SMARTSTREAM case below
        // asks it for an ad.
        SmartStreamService smartStream = SmartStreamService.instance;
        smartStream.init(this);
        // SmartStream sequence: playAdvertising requests the ad, readiness starts it, will-show
        // tracks SHOWING and hide ends it as SHOWN; a load failure or timeout ends it as ERROR, no
        // ad as PASSBACK.
        DataBinder.i.bind(this, smartStream.onAdvertisingIsReadyToPlay, v -> handler.post(() -> VideoAdSDK.startAdvertising()));
        DataBinder.i.bind(this, smartStream.onAdvertizingClicked, v -> track(SMARTSTREAM, AdAction.CLICKED.value));
        DataBinder.i.bind(this, smartStream.onAdvertizingEventTracked, s -> Ln.d("smartstream event " + s));
        DataBinder.i.bind(this, smartStream.onAdvertizingFailedToLoad, e -> handler.post(() -> adFinished(SMARTSTREAM, AdAction.ERROR)));
        DataBinder.i.bind(this, smartStream.onAdvertizingTimedOut, v -> handler.post(() -> adFinished(SMARTSTREAM, AdAction.ERROR)));
        DataBinder.i.bind(this, smartStream.onAdvertizingNotAvailable, v -> handler.post(() -> adFinished(SMARTSTREAM, AdAction.PASSBACK)));
        DataBinder.i.bind(this, smartStream.onAdvertizingPrefetchingDidComplete, v -> Ln.d("smartstream prefetching did complete"));
        DataBinder.i.bind(this, smartStream.onAdvertizingWillShow, v -> handler.post(() -> track(SMARTSTREAM, AdAction.SHOWING.value)));
        DataBinder.i.bind(this, smartStream.onAdvertizingDidHide, v -> handler.post(() -> adFinished(SMARTSTREAM, AdAction.SHOWN)));

        // A recreated activity that already has its video fragment keeps it, so the ad is not played a second time.
        if (savedInstanceState != null && getSupportFragmentManager().findFragmentById(android.R.id.content) != null) return;
        // Neither an AerServ nor a SmartStream component: the video plays at once and no ad event
        // is tracked.
        if (adType == null) {
            showVideo();
            return;
        }
        switch (adType) {
            case SMARTSTREAM:
                track(SMARTSTREAM, AdAction.REQUEST.value);
                VideoAdSDK.playAdvertising();
                break;
            case AERSERV:
                startAerServPreroll();
                break;
        }
    }

    private void startAerServPreroll() {
        track(AERSERV, AdAction.REQUEST.value);
        // adType is AERSERV only when this component exists, so getFirst finds one here.
        interstitial = TvsContext.instance().getAerInterstitial(challenge.getFirst(AerServComponent.class).plc);
        if (interstitial == null) {
            adFinished(AERSERV, AdAction.ERROR);
            return;
        }
        // An interstitial that is loading or already loaded is reused; one never started, failed
        // or dismissed is loaded again first.
        if (!interstitial.startedLoading() || interstitial.adFailedToLoad() || interstitial.dismissed()) {
            interstitial.reload(this);
        }
        AerServDelegate delegate = interstitial.getDelegate();
        // Without adLoaded within 15 s the timer wins and the video plays without the ad.
        DataBinder.i.bind(this,
                delegate.adLoaded.map(ignored -> true)
                        .ambWith(Observable.timer(15, TimeUnit.SECONDS).map(ignored -> false).observeOn(AndroidSchedulers.mainThread())),
                ok -> {
                    // true came from adLoaded and only tracks SHOWING; the preroll still runs
                    // until it is completed, dismissed or fails.
                    if (ok) track(AERSERV, AdAction.SHOWING.value);
                    else adFinished(AERSERV, AdAction.PASSBACK);
                });
        DataBinder.i.bind(this, delegate.adCompleted.observeOn(AndroidSchedulers.mainThread()), ignored -> adFinished(AERSERV, AdAction.SHOWN));
        // A dismissal counts as shown only after a quarter of the ad's video.
        DataBinder.i.bind(this, delegate.adDismissed.observeOn(AndroidSchedulers.mainThread()),
                ignored -> adFinished(AERSERV, videoPlayedEnough ? AdAction.SHOWN : AdAction.CANCELLED));
        // A failure is tracked as a passback, not an error, and the video still follows.
        DataBinder.i.bind(this, delegate.adFailed.observeOn(AndroidSchedulers.mainThread()), ignored -> adFinished(AERSERV, AdAction.PASSBACK));
        DataBinder.i.bind(this, delegate.video25.observeOn(AndroidSchedulers.mainThread()), ignored -> videoPlayedEnough = true);
        interstitial.show();
    }

    /** The preroll ended one way or another; only the first end counts. */
    private void adFinished(String eventObject, AdAction action) {
        // isFinishing keeps a late ad event from adding the video fragment to a closing activity.
        // Example: adCompleted then adDismissed give one SHOWN event and one video.
        if (adDone || isFinishing()) return;
        adDone = true;
        track(eventObject, action.value);
        showVideo();
    }

    private void showVideo() {
        if (video == null || video.url == null) {
            Ln.e("challenge " + challenge.id + " has no video");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // commitAllowingStateLoss, because ad events can arrive after the state was saved, when a
        // plain commit would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, VideoFragment.create(video.url))
                .commitAllowingStateLoss();
    }

    /** Called by VideoFragment when the video played to its end. */
    void videoCompleted() {
        // Uses the network model's ChallengeEvent, not the imported one that track writes.
        AppModel.instance().trackQueue.add(new de.zalvatra.app.network.model.ChallengeEvent("completed", challenge.id, challenge.campaignId));
        setResult(RESULT_OK);
        finish();
    }

    /** Called by VideoFragment when the video cannot be played. */
    void videoFailed() {
        AppModel.instance().trackQueue.add(new de.zalvatra.app.network.model.ChallengeEvent("error", challenge.id, challenge.campaignId));
        setResult(RESULT_CANCELED);
        finish();
    }

    private void track(String eventObject, String eventAction) {
        AppModel.instance().trackQueue.add(new ChallengeEvent(eventObject, eventAction, challenge.id, challenge.campaignId));
    }

    @Override
    public void onBackPressed() {
        // setResult has to come before super, which finishes the activity and delivers the result.
        AppModel.instance().trackQueue.add(new de.zalvatra.app.network.model.ChallengeEvent("cancelled", challenge.id, challenge.campaignId));
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataBinder.i.unbind(this);
        // Only an AerServ preroll sets interstitial.
        if (interstitial != null) {
            interstitial.preloadIfNotReadyOrDismissed(this);
        }
    }
}
