/*
 * Runs a fullscreen ad challenge through AATKit. startChallenge subscribes to the shared
 * delegate's streams and then shows the fullscreen placement, and the SDK events decide the
 * outcome. Resume-after-ad completes the challenge, while no-ad, showing-empty, the timeout or an
 * exception cancels it. All subscriptions are keyed on this object and released together in
 * onDestroy.
 */
package de.zalvatra.app.challenges_v2.ad;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.taltator.addapptr.AATKit;

import de.belvivel.bindings.DataBinder;
import de.belvivel.log.Ln;
import de.zalvatra.app.challenges.MessageEvent;
import de.zalvatra.app.challenges_v2.ANativeChallengeImpl;
import de.zalvatra.app.model.AppModel;
import de.zalvatra.app.model.components.ads.AddApptrComponent;
import de.zalvatra.app.model.components.challenge.ChallengeComponent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class AddApptrChallengeImpl extends ANativeChallengeImpl {

	private static final String EVENT_OBJECT = "AddApptr";

	@Override
	public void setChallenge(ChallengeComponent challenge) {
		super.setChallenge(challenge);
	}

	@Override
	public void startChallenge() {
		// The handlers ignore placementIndex, so events for any placement drive this challenge.
		DataBinder.i.bind(this, AATDelegate.instance.resumeAfterAd, this::aatkitResumeAfterAd);
		DataBinder.i.bind(this, AATDelegate.instance.pauseForAd, this::aatkitPauseForAd);
		DataBinder.i.bind(this, AATDelegate.instance.showingEmpty, this::aatkitShowingEmpty);

		Ln.d("aat using placement id: " + AddApptrComponent.placementIdName);
		
		try {
			track(EVENT_OBJECT, AdAction.REQUEST);
			if (AATKit.hasAdForPlacement(AppModel.instance().fullscreenPlacementId)) {
				Ln.d("aat already have ad, showing ad.");
			} else {
	 			Ln.d("aat no ad yet, completing challenge");
	 			track(EVENT_OBJECT, "No Ad Yet. Hoping for the best.");
	 			// first of: no ad, 10 s timeout, or ad loaded
	 			DataBinder.i.bind(this, 
	 					Observable.amb(AATDelegate.instance.noAd.map(i -> false),
	 						Observable.timer(10, TimeUnit.SECONDS).map(i -> false).observeOn(AndroidSchedulers.mainThread()),
	 						AATDelegate.instance.haveAd.map(i -> true)),
	 					b -> {
	 						// amb forwards only the source that emits first. For example, if
	 						// haveAd fires at 3 s, the noAd stream and the 10 s timer are dropped
	 						// and b is true.
	 						if (b) {
	 							aatkitHaveAd(AppModel.instance().fullscreenPlacementId);
	 						} else {
	 							aatkitNoAd(AppModel.instance().fullscreenPlacementId);
	 						}
	 					});
			}
			// Runs in both branches; when no ad was ready, a later haveAd calls showPlacement
			// again through aatkitHaveAd.
			showAd();
		} catch (Exception e) {
			e.printStackTrace();
			track(EVENT_OBJECT, AdAction.ERROR);
			cancelChallenge();
		}
	}

	private void showAd() {
		AATKit.showPlacement(AppModel.instance().fullscreenPlacementId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		DataBinder.i.unbind(this);
	}

	public void aatkitPauseForAd(int placementIndex) {
		Ln.d("aatkitPauseForAd() " + placementIndex);
		track(EVENT_OBJECT, AdAction.SHOWING);
	}

	public void aatkitHaveAd(int placementIndex) {
		Ln.d("aatkitHaveAd() " + placementIndex);
		track(EVENT_OBJECT, "Ad HaveAd");
		showAd();
	}

	public void aatkitNoAd(int placementIndex) {
		Ln.d("aatkitNoAd() " + placementIndex);
		track(EVENT_OBJECT, AdAction.PASSBACK);
		try {
			// On passback, a Play Services status other than SUCCESS is queued as an extra error
			// event that carries the status code. Any failure of this check is only printed, and
			// the challenge is cancelled either way.
			int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
			if (result != ConnectionResult.SUCCESS) {
				AppModel.instance().trackQueue.add(new MessageEvent(EVENT_OBJECT, 
						AdAction.ERROR.value + "-GooglePlayServices", challenge.id, challenge.campaignId, String.valueOf(result)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		cancelChallenge();
	}

	public void aatkitResumeAfterAd(int placementIndex) {
		Ln.d("aatkitResumeAfterAd() " + placementIndex);
		track(EVENT_OBJECT, AdAction.SHOWN);
		// Resuming after an ad is the only path that completes this challenge.
		completeChallenge();
	}

	public void aatkitShowingEmpty(int placementIndex) {
		Ln.d("aatkitShowingEmpty() " + placementIndex);
		track(EVENT_OBJECT, AdAction.PASSBACK);
		cancelChallenge();
	}
}
