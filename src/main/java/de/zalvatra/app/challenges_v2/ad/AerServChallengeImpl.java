/*
 * Runs an interstitial ad challenge. startChallenge picks a cached interstitial for the
 * component's placement, reloads it when needed, binds its delegate streams and then shows it. The
 * challenge completes when the ad completes, or when it is dismissed after video25 has fired. A
 * load timeout, a failure, an earlier dismissal or an exception cancels it. onDestroy drops the
 * bindings and preloads the interstitial again for later use.
 */
package de.zalvatra.app.challenges_v2.ad;

import de.belvivel.bindings.DataBinder;
import de.belvivel.log.Ln;
import de.zalvatra.app.AerServInterstitalWrapper;
import de.zalvatra.app.TvsContext;
import de.zalvatra.app.challenges_v2.ANativeChallengeImpl;
import de.zalvatra.app.model.components.ads.AerServComponent;
import de.zalvatra.app.model.components.challenge.ChallengeComponent;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class AerServChallengeImpl extends ANativeChallengeImpl {

	private static final String EVENT_OBJECT = "AerServ";
	
	private AerServInterstitalWrapper interstitial;
	private boolean started;
	private boolean videoPlayedEnough = false;
	private AerServComponent aerServComponent;

	@Override
	public void setChallenge(ChallengeComponent challenge) {
		super.setChallenge(challenge);
		
		// Cached here because startChallenge reads its plc, so setChallenge must run first.
		aerServComponent = challenge.getFirst(AerServComponent.class);
	}

	@Override
	public void startChallenge() {
		// Lets onDestroy preload only for challenges that were actually started.
		started = true;
		
		Ln.d("aerServ show()");
		try {
			track(EVENT_OBJECT, AdAction.REQUEST);

			interstitial = TvsContext.instance().getAerInterstitial(this.aerServComponent.plc);
			if (interstitial == null) {
				// fallback placement
				interstitial = TvsContext.instance().getAerInterstitial("AERSERV_PLACEMENT_ID");
			}
		
			if (interstitial == null) {
				failure(AdAction.ERROR);
			} else {
				// A never-loaded, failed or dismissed ad is reloaded; the second check then
				// reloads any ad that is still not preload-ready.
				if (!interstitial.startedLoading() || interstitial.adFailedToLoad() || interstitial.dismissed()) {
					interstitial.reload(context);
				}

				if (!interstitial.preloadReady()) {
					interstitial.reload(context);
				}
				AerServDelegate delegate = interstitial.getDelegate();
				// Whichever comes first, adLoaded or the 15 s timer, wins. A load at 4 s tracks
				// SHOWING, while no load by 15 s cancels the challenge as a passback.
				DataBinder.i.bind(this, 
						delegate.adLoaded.map(ignored -> true)
						.ambWith(
								Observable.timer(15, TimeUnit.SECONDS).map(ignored -> false).observeOn(AndroidSchedulers.mainThread())), 
						ok -> {
							if (ok) {
								track(EVENT_OBJECT, AdAction.SHOWING);
							} else {
								Ln.d("failed with custom timeout");
								failure(AdAction.PASSBACK);
							}
						});

				DataBinder.i.bind(this, delegate.adCompleted.observeOn(AndroidSchedulers.mainThread()), ignored -> success());
				DataBinder.i.bind(this, delegate.adDismissed.observeOn(AndroidSchedulers.mainThread()), ignored -> {
					// A dismissal counts as success only once video25 has fired; before that it is
					// a cancellation.
					if (videoPlayedEnough) {
						success();
					} else {
						failure(AdAction.CANCELLED);
					}
				});
				DataBinder.i.bind(this, delegate.adFailed.observeOn(AndroidSchedulers.mainThread()), ignored -> failure(AdAction.PASSBACK));
				DataBinder.i.bind(this, delegate.video25.observeOn(AndroidSchedulers.mainThread()), ignored -> this.videoPlayedEnough = true);

				interstitial.show();
			}

		} catch (Exception e) {
			Ln.e(e);
			failure(AdAction.ERROR);
		}
	}
	
	private void failure(AdAction action) {
		track(EVENT_OBJECT, action);
		cancelChallenge();
	}
	
	private void success() {
		track(EVENT_OBJECT, AdAction.SHOWN);
		completeChallenge();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		DataBinder.i.unbind(this);
		// Preloading here readies the interstitial for the next challenge; it is skipped if
		// startChallenge never ran or found no interstitial.
		if (interstitial != null && started) {
			interstitial.preloadIfNotReadyOrDismissed(context);
		}
	}
}
