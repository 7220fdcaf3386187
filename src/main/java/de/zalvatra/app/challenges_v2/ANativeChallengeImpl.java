/*
 * Base for challenges that show native ad content. It takes the NativeChallengeComponent from the
 * challenge, inflates a layout that holds a container and a progress bar, and shows the bar while
 * loading is true. The loading and click flags survive through the saved-instance Bundle. Tracking
 * events go onto the shared app track queue. Both outcome methods are rerouted by the component's
 * completionType before they reach the dialog.
 */
package de.zalvatra.app.challenges_v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import de.belvivel.log.Ln;
import de.zalvatra.app.R;
import de.zalvatra.app.challenges.ChallengeEvent;
import de.zalvatra.app.challenges_v2.ad.AdAction;
import de.zalvatra.app.model.AppModel;
import de.zalvatra.app.model.components.challenge.ChallengeComponent;
import de.zalvatra.app.model.components.challenge.NativeChallengeComponent;

public abstract class ANativeChallengeImpl extends AChallengeImpl {
    protected NativeChallengeComponent nativeChallengeComponent;
    protected RelativeLayout nativeContainer;
    protected ProgressBar progressBar;
    protected boolean wasClicked;
    private boolean resumed;
    /**
     * Starts as true so the progress bar shows until a subclass calls setLoading(false).
     */
    private boolean loading = true;
    private int queueComplete = 0;

    @Override
    public void setChallenge(ChallengeComponent challenge) {
        super.setChallenge(challenge);
        // completeChallenge and cancelChallenge read completionType from this component, so the
        // challenge must carry a NativeChallengeComponent.
        this.nativeChallengeComponent = challenge.getFirst(NativeChallengeComponent.class);
    }

    protected void track(String eventObject, AdAction action) {
        // Passes the action's value string on as the event action.
        track(eventObject, action.value);
    }

    protected void track(String eventObject, String eventAction) {
        Ln.d("tracking eventObject" + eventObject + " eventAction:" + eventAction + " challengeId:" + challenge.id + " campaignId:" + challenge.campaignId);
        // Each event carries the challenge id and campaign id, so setChallenge must run first.
        AppModel.instance().trackQueue.add(new ChallengeEvent(eventObject, eventAction, challenge.id, challenge.campaignId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // If the key is missing, the current loading value is kept, which is true unless it
            // was already changed.
            loading = savedInstanceState.getBoolean("loading", loading);
            wasClicked = savedInstanceState.getBoolean("wasClicked", false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("loading", loading);
        outState.putBoolean("wasClicked", wasClicked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.nativeact, container, false);
        nativeContainer = (RelativeLayout) v.findViewById(R.id.nativeview);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // Applies the loading state restored in onCreate to the newly inflated progress bar.
        updateViews();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the views are gone, later setLoading calls only update the flag, and the next
        // onCreateView shows the result.
        nativeContainer = null;
        progressBar = null;
    }

    private void updateViews() {
        if (progressBar != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    protected void setLoading(boolean loading) {
        this.loading = loading;
        updateViews();
    }

    /**
     * ALWAYS and NEVER ignore the outcome, and ONCLICK completes only after a click. DEFAULT and
     * ONSHOW complete.
     */
    @Override
    protected void completeChallenge() {
        switch (nativeChallengeComponent.completionType) {
            case ALWAYS:
                super.completeChallenge();
                break;
            case NEVER:
                super.cancelChallenge();
                break;
            case ONCLICK:
                // For example, an ONCLICK challenge dismissed before any click ends as a
                // cancellation.
                if (wasClicked)
                    super.completeChallenge();
                else super.cancelChallenge();
                break;
            default:
                super.completeChallenge();
                break;
        }
    }

    @Override
    protected void cancelChallenge() {
        // Only ALWAYS turns a cancel into a completion; NEVER, ONCLICK, DEFAULT and ONSHOW all
        // cancel.
        switch (nativeChallengeComponent.completionType) {
            case ALWAYS:
                super.completeChallenge();
                break;
            default:
                super.cancelChallenge();
                break;
        }
    }
}
