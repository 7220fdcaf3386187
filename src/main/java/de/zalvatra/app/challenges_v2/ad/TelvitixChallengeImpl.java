/*
 * setChallenge picks the placement id, startChallenge requests an ad and binds an observer to that
 * placement's state stream, and onDestroy unbinds the observer and closes the placement.
 */
package de.zalvatra.app.challenges_v2.ad;

import com.telvitix.Telvitix;
import com.telvitix.log.QLog;
import com.telvitix.model.PlacementModel;

import de.belvivel.bindings.DataBinder;
import de.zalvatra.app.challenges_v2.ANativeChallengeImpl;
import de.zalvatra.app.model.components.ads.TelvitixComponent;
import de.zalvatra.app.model.components.challenge.ChallengeComponent;

/**
 * Drives a Telvitix placement through its states: request, prepare when the ad is received, show
 * when it is ready, then complete or cancel on dismissal.
 */
public class TelvitixChallengeImpl extends ANativeChallengeImpl {

    private static final String PLACEMENT_ID = "YOUR_TELVITIX_PLACEMENT_ID";
    /**
     * Set when a CALL2ACTION state arrives; it decides whether DISMISSED completes or cancels the
     * challenge.
     */
    private boolean complete;
    private String placementId;

    @Override
    public void setChallenge(ChallengeComponent challenge)
    {
        super.setChallenge(challenge);
        placementId = challenge.getFirst(TelvitixComponent.class).placement;
        // A null or empty placement from the component falls back to the class constant.
        if (placementId == null || placementId.length()==0) {
            placementId = PLACEMENT_ID;
        }
    }

    @Override
    public void startChallenge() {
        Telvitix.requestAd(placementId);

        DataBinder.i.bind(this,  Telvitix.placementState(placementId).observe(), (PlacementModel.State state) -> {
            QLog.d("got state " + state.adState );

            // States without a case of their own fall to default and are ignored.
            switch (state.adState) {

                case NOFILL:
                    this.cancelChallenge();
                    break;

                case RECEIVED_AD:
                    Telvitix.prepare(placementId, activity);
                    break;

                case AD_READY:
                    Telvitix.AdViewBuilder builder = Telvitix.createAdViewBuilder().setPlacementId(placementId);
                    // The tracking token is passed on as a custom parameter only when it is
                    // non-empty.
                    if (nativeChallengeComponent.trackingToken != null && nativeChallengeComponent.trackingToken.length() > 0) {
                        builder.setCustomParameter("trackingToken", nativeChallengeComponent.trackingToken);
                    }
                    builder.supportDialogFragment().show(fragmentManager, "ad");
                    break;

                case CALL2ACTION:
                    complete = true;
                    break;

                case DISMISSED:
                    // The sequence AD_READY, CALL2ACTION, DISMISSED completes the challenge;
                    // AD_READY followed directly by DISMISSED cancels it.
                    if (complete) {
                        this.completeChallenge();
                    } else {
                        this.cancelChallenge();
                    }
                    break;

                default:
                    break;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DataBinder.i.unbind(this);
        // Skips close when no placement id has been assigned, as when setChallenge never ran.
        if (placementId != null && placementId.length() > 0) {
            Telvitix.close(placementId);
        }
    }
}
