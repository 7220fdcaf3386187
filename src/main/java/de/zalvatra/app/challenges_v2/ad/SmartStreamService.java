/*
 * Bridges the video ad SDK's single listener to RxJava subjects held by one shared instance. After
 * init registers with the SDK, each listener callback logs and re-emits on the matching subject.
 * Challenge code can then subscribe to only the events it needs. Events before init, or before a
 * subscriber binds, reach nobody.
 */
package de.zalvatra.app.challenges_v2.ad;

import android.content.Context;

import com.video.adsdk.VideoAdSDK;
import com.video.adsdk.VideoAdSDKListener;

import de.belvivel.log.Ln;

import rx.subjects.PublishSubject;

public class SmartStreamService {

    /**
     * Created eagerly, so every caller shares the same subjects and the same registration state.
     */
    public static final SmartStreamService instance = new SmartStreamService();

    public final PublishSubject<Void> onAdvertisingIsReadyToPlay = PublishSubject.create();
    public final PublishSubject<Void> onAdvertizingClicked = PublishSubject.create();
    public final PublishSubject<String> onAdvertizingEventTracked = PublishSubject.create();
    public final PublishSubject<Exception> onAdvertizingFailedToLoad = PublishSubject.create();
    public final PublishSubject<Void> onAdvertizingTimedOut = PublishSubject.create();
    public final PublishSubject<Void> onAdvertizingNotAvailable = PublishSubject.create();
    public final PublishSubject<Void> onAdvertizingPrefetchingDidComplete = PublishSubject.create();
    public final PublishSubject<Double> onPrefetcherProgress = PublishSubject.create();
    public final PublishSubject<Void> onAdvertizingWillShow = PublishSubject.create();
    public final PublishSubject<Void> onAdvertizingDidHide = PublishSubject.create();

    /**
     * Makes repeat init calls no-ops, so the SDK is registered and configured at most once per
     * process.
     */
    private boolean registered = false;

    public void init(Context ctx){
        if(!this.registered) {
            this.registered = true;
            // Passes the application context rather than the caller's context, so the SDK does not
            // keep a reference to a short-lived component.
            VideoAdSDK.registerWithPublisherID(ctx.getApplicationContext(), "YOUR_PUBLISHER_ID", new VideoAdSDKListener() {
                @Override
                public void onAdvertisingIsReadyToPlay() {
                    Ln.d("onAdvertisingIsReadyToPlay");
                    // Void subjects carry null as a plain "it happened" signal. Subscribers must
                    // not read the value.
                    onAdvertisingIsReadyToPlay.onNext(null);
                }

                @Override
                public void onAdvertisingClicked() {
                    Ln.d("onAdvertisingClicked");
                    onAdvertizingClicked.onNext(null);
                }

                @Override
                public void onAdvertisingEventTracked(String trackerRef) {
                    Ln.d("onAdvertisingEventTracked: %s", trackerRef);
                    // The raw tracker reference is passed on unchanged. SmartStreamChallengeImpl
                    // compares it with "complete".
                    onAdvertizingEventTracked.onNext(trackerRef);
                }

                @Override
                public void onAdvertisingFailedToLoad(Exception e) {
                    Ln.d("onAdvertisingFailedToLoad");
                    // The exception is logged here and also forwarded, so subscribers can inspect
                    // it.
                    Ln.e(e);
                    onAdvertizingFailedToLoad.onNext(e);
                }

                @Override
                public void onAdvertisingTimedOut() {
                    Ln.d("onAdvertisingTimedOut");
                    onAdvertizingTimedOut.onNext(null);
                }

                @Override
                public void onAdvertisingNotAvailable() {
                    Ln.d("onAdvertisingNotAvailable");
                    onAdvertizingNotAvailable.onNext(null);
                }

                @Override
                public void onAdvertisingPrefetchingDidComplete() {
                    Ln.d("onAdvertisingPrefetchingDidComplete");
                    onAdvertizingPrefetchingDidComplete.onNext(null);
                }

                @Override
                public void onPrefetcherProgress(double v) {
                    // Not logged, unlike the other callbacks, and the value is boxed into a
                    // Double.
                    onPrefetcherProgress.onNext(v);
                }

                @Override
                public void onAdvertisingWillShow() {
                    Ln.d("onAdvertisingWillShow");
                    onAdvertizingWillShow.onNext(null);
                }

                @Override
                public void onAdvertisingDidHide() {
                    Ln.d("onAdvertisingDidHide");
                    onAdvertizingDidHide.onNext(null);
                }
            });

            // Runs inside the guard, so this setting is applied once, right after registration.
            VideoAdSDK.setWiFiOnly(false);
        }

    }
}
