/*
 * Bridges AATKit's callback interface into RxJava streams. The shared instance receives each SDK
 * callback, logs it, and pushes its argument into a matching PublishSubject, and the challenge
 * classes subscribe to those subjects to react. A PublishSubject only delivers to current
 * subscribers, so a callback that fires before anyone subscribes is lost.
 */
package de.zalvatra.app.challenges_v2.ad;

import com.taltator.addapptr.AATKit;

import de.belvivel.log.Ln;

import rx.subjects.PublishSubject;

public class AATDelegate implements AATKit.Delegate {
	/**
	 * Shared instance whose subjects every subscriber reads; the subjects are never completed
	 * here, so subscriptions stay open until they are unsubscribed.
	 */
	public final static AATDelegate instance = new AATDelegate();
	
	/**
	 * Placement-index streams; items are emitted on whichever thread invokes the callback, because
	 * no scheduler is applied here.
	 */
	public PublishSubject<Integer> haveAd = PublishSubject.<Integer>create();
	public PublishSubject<Integer> noAd = PublishSubject.<Integer>create();
	public PublishSubject<Integer> pauseForAd = PublishSubject.<Integer>create();
	public PublishSubject<Integer> resumeAfterAd = PublishSubject.<Integer>create();
	public PublishSubject<Integer> showingEmpty = PublishSubject.<Integer>create();

	public PublishSubject<Boolean> obtainedAdRules = PublishSubject.<Boolean>create();
	public PublishSubject<Void> unknownBundleId = PublishSubject.<Void>create();
	public PublishSubject<Integer> userEarnedIncentive = PublishSubject.<Integer>create();

	@Override
	public void aatkitHaveAd(int placementIndex) {
		Ln.d("have ad " + placementIndex);
		haveAd.onNext(placementIndex);
	}
	
	@Override
	public void aatkitNoAd(int placementIndex) {
		Ln.d("no ad " + placementIndex);
		noAd.onNext(placementIndex);
	}
	@Override
	public void aatkitPauseForAd(int placementIndex) {
		Ln.d("pause for ad " + placementIndex);
		pauseForAd.onNext(placementIndex);	
	}
	
	@Override
	public void aatkitResumeAfterAd(int placementIndex) {
		Ln.d("resume after ad " + placementIndex);
		resumeAfterAd.onNext(placementIndex);
	}
	
	@Override
	public void aatkitShowingEmpty(int placementIndex) {
		Ln.d("showing empty " + placementIndex);
		showingEmpty.onNext(placementIndex);
	}
	
	@Override
	public void aatkitUserEarnedIncentive(int placementIndex) {
		Ln.d("aat user earned incentive " + placementIndex);
		userEarnedIncentive.onNext(placementIndex);
	}

	@Override
	public void aatkitObtainedAdRules(boolean inEurope) {
		Ln.d("obtained ad rules " + inEurope);
		obtainedAdRules.onNext(inEurope);
	}

	@Override
	public void aatkitUnknownBundleId() {
		Ln.d("unknown bundle id");
		// A Void stream can only carry null, so the event is signalled with a null item.
		unknownBundleId.onNext(null);		
	}
}
