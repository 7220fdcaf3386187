/*
 * Combines an optional ad challenge with an optional BlitzQuiz challenge behind one
 * IChallengeImpl. onCreate picks the ad from the first matching ad component and creates the quiz
 * when the challenge has a BlitzQuizComponent. Each child gets its own dialog interface, and the
 * wrapper listens to its streams. Both views stack in one FrameLayout with the ad on top. When the
 * ad signals either outcome, it is torn down and the quiz starts; without a quiz, the outcome goes
 * to the wrapper's own dialog interface. Lifecycle, state saving and back presses go to whichever
 * children exist, so the setters and onCreate must run before onCreateView and startChallenge.
 */
package de.zalvatra.app.challenges_v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import de.belvivel.bindings.DataBinder;
import de.belvivel.log.Ln;
import de.zalvatra.app.challenges_v2.ad.AddApptrChallengeImpl;
import de.zalvatra.app.challenges_v2.ad.AerServChallengeImpl;
import de.zalvatra.app.challenges_v2.ad.GoogleDfpChallengeImpl;
import de.zalvatra.app.challenges_v2.ad.InMobiChallengeImpl;
import de.zalvatra.app.challenges_v2.ad.TelvitixChallengeImpl;
import de.zalvatra.app.challenges_v2.ad.CyteRiaChallengeImpl;
import de.zalvatra.app.challenges_v2.ad.SmartStreamChallengeImpl;
import de.zalvatra.app.challenges_v2.ad.TapjoyChallengeImpl;
import de.zalvatra.app.challenges_v2.ad.TrialpayChallengeImpl;
import de.zalvatra.app.challenges_v2.quiz.BlitzQuizImpl;
import de.zalvatra.app.model.components.ads.AddApptrComponent;
import de.zalvatra.app.model.components.ads.AerServComponent;
import de.zalvatra.app.model.components.ads.GoogleDfpComponent;
import de.zalvatra.app.model.components.ads.InMobiComponent;
import de.zalvatra.app.model.components.ads.TelvitixComponent;
import de.zalvatra.app.model.components.ads.CyteRiaComponent;
import de.zalvatra.app.model.components.ads.SmartStreamComponent;
import de.zalvatra.app.model.components.ads.TapjoyComponent;
import de.zalvatra.app.model.components.ads.TrialPayComponent;
import de.zalvatra.app.model.components.challenge.AdComponent;
import de.zalvatra.app.model.components.challenge.BlitzQuizComponent;

public class AdChallengeWrapper extends AChallengeImpl {
    private FrameLayout frame;
    private IChallengeImpl impl;
    private IChallengeImpl ad;
    private View implView;
    private View adView;
    /**
     * Set once the ad has reported an outcome, so any second signal from the ad is ignored.
     */
    private boolean adFinished;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (challenge.has(AdComponent.class) && !adFinished) {
            // The checks run in a fixed order, so a challenge that carries both InMobi and Tapjoy
            // components gets the InMobi ad.
            if (challenge.has(InMobiComponent.class))
                ad = new InMobiChallengeImpl();
            else if (challenge.has(GoogleDfpComponent.class))
                ad = new GoogleDfpChallengeImpl();
            else if (challenge.has(TapjoyComponent.class))
                ad = new TapjoyChallengeImpl();
            else if (challenge.has(TrialPayComponent.class))
                ad = new TrialpayChallengeImpl();
            else if (challenge.has(AddApptrComponent.class))
                ad = new AddApptrChallengeImpl();
            else if (challenge.has(TelvitixComponent.class))
                ad = new TelvitixChallengeImpl();
            else if (challenge.has(AerServComponent.class))
                ad = new AerServChallengeImpl();
            else if (challenge.has(SmartStreamComponent.class))
                ad = new SmartStreamChallengeImpl();
            else if (challenge.has(CyteRiaComponent.class))
                ad = new CyteRiaChallengeImpl();
            // With no matching ad, the inner challenge starts if one exists and otherwise the
            // challenge is cancelled. The return is taken only when there is no inner challenge to set up below.
            if (ad == null) {
                Ln.d("didnt find suitable ad");
                if (!challenge.has(BlitzQuizComponent.class)) {
                    cancelChallenge();
                    return;
                }
            } else {
                Ln.d("FOUND AD " + ad.toString());
                // Each child gets its own interface so the wrapper can intercept the child's
                // outcome instead of letting it reach the dialog directly.
                ChallengeDialog.ChallengeDialogInterface adInterface = new ChallengeDialog.ChallengeDialogInterface();
                // When the ad completes, its view is removed to uncover the quiz underneath. The
                // ad is torn down in pause, destroy-view, destroy order, and then the quiz starts
                // or the wrapper completes.
                DataBinder.i.bind(this, adInterface.completeChallenge, c -> {
                    Ln.d("completing ad");
                    if (!adFinished) {
                        if (frame != null && adView != null)
                            frame.removeView(adView);
                        adView = null;
                        adFinished = true;
                        ad.onPause();
                        ad.onDestroyView();
                        ad.onDestroy();
                        ad = null;
                        if (impl != null)
                            scheduleStartChallenge();
                        else completeChallenge();
                    }
                });
                // A cancelled ad still leads into the quiz when one exists; only without a quiz
                // does the cancellation reach the dialog.
                DataBinder.i.bind(this, adInterface.cancelChallenge, c -> {
                    Ln.d("cancelling ad");
                    if (!adFinished) {
                        if (frame != null && adView != null)
                            frame.removeView(adView);
                        adView = null;
                        adFinished = true;
                        ad.onPause();
                        ad.onDestroyView();
                        ad.onDestroy();
                        ad = null;
                        if (impl != null)
                            scheduleStartChallenge();
                        else cancelChallenge();
                    }
                });
                // The setters run before onCreate so the child holds its challenge, activity and
                // resources before its own lifecycle starts.
                ad.setInterface(adInterface);
                ad.setResources(resources);
                ad.setActivity(activity, fragmentManager);
                ad.setChallenge(challenge);
                ad.onCreate(savedInstanceState);
            }
        }
        // The quiz is created after the ad's callbacks are bound; those callbacks read impl only
        // when they fire, so they see it.
        if (challenge.has(BlitzQuizComponent.class)) {
            impl = new BlitzQuizImpl();
        }
        if (impl != null) {
            Ln.d("FOUND IMPL");
            ChallengeDialog.ChallengeDialogInterface implInterface = new ChallengeDialog.ChallengeDialogInterface();
            // After the quiz is torn down, its outcome goes straight to the wrapper's own
            // completeChallenge or cancelChallenge.
            DataBinder.i.bind(this, implInterface.completeChallenge, c -> {
                Ln.d("completing ad");
                impl.onPause();
                impl.onDestroyView();
                impl.onDestroy();
                impl = null;
                completeChallenge();
            });
            DataBinder.i.bind(this, implInterface.cancelChallenge, c -> {
                Ln.d("cancelling ad");
                impl.onPause();
                impl.onDestroyView();
                impl.onDestroy();
                impl = null;
                cancelChallenge();
            });
            impl.setInterface(implInterface);
            impl.setResources(resources);
            impl.setActivity(activity, fragmentManager);
            impl.setChallenge(challenge);
            impl.onCreate(savedInstanceState);
        }
    }

    private void scheduleStartChallenge() {
        Ln.d("schedule start challenge");
        // The quiz starts at once, inside the ad's outcome callback.
        impl.startChallenge();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each onCreateView builds a fresh frame. The ad is added after the quiz, so FrameLayout
        // draws the ad above the quiz view.
        this.frame = new FrameLayout(inflater.getContext());
        if (impl != null) {
            this.implView = impl.onCreateView(inflater, frame, savedInstanceState);
            frame.addView(this.implView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (ad != null) {
            this.adView = ad.onCreateView(inflater, frame, savedInstanceState);
            frame.addView(this.adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return frame;
    }

    @Override
    public final void startChallenge() {
        // While the ad is present it runs first; the ad's outcome callbacks start the quiz later.
        if (ad != null)
            ad.startChallenge();
        else if (impl != null)
            impl.startChallenge();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle calls reach only children that still exist, because a finished ad has already
        // been set to null.
        if (ad != null)
            ad.onResume();
        if (impl != null)
            impl.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ad != null)
            ad.onPause();
        if (impl != null)
            impl.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ad != null)
            ad.onDestroyView();
        if (impl != null)
            impl.onDestroyView();
        // With frame cleared, the ad callbacks skip removeView if the ad finishes while no view
        // exists.
        frame = null;
        adView = null;
        implView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both children write into the same Bundle, and both read the same savedInstanceState in
        // onCreate.
        if (ad != null)
            ad.onSaveInstanceState(outState);
        if (impl != null)
            impl.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // super.onDestroy marks the wrapper destroyed and unbinds what was bound with it as owner,
        // including both children's interface callbacks.
        super.onDestroy();
        if (ad != null)
            ad.onDestroy();
        if (impl != null)
            impl.onDestroy();
    }

    @Override
    public boolean onBack() {
        // The ad gets the back press first, then the quiz; with neither present, the base returns
        // false.
        return ad != null ? ad.onBack() : impl != null ? impl.onBack() : super.onBack();
    }
}
