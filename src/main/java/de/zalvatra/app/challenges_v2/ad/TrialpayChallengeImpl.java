/*
 * Challenge type that stores the first TrialPayComponent of its challenge when the challenge is
 * assigned. Its start step has an empty body.
 */
package de.zalvatra.app.challenges_v2.ad;

import de.zalvatra.app.challenges_v2.ANativeChallengeImpl;
import de.zalvatra.app.model.components.ads.TrialPayComponent;
import de.zalvatra.app.model.components.challenge.ChallengeComponent;

public class TrialpayChallengeImpl extends ANativeChallengeImpl {

    public static final String TRACKTAG = "TrialPay";

    private TrialPayComponent trialPayComponent;

    @Override
    public void setChallenge(ChallengeComponent challenge) {
        super.setChallenge(challenge);
        // Runs after the parent has stored the challenge. It keeps the first matching component of
        // that challenge.
        this.trialPayComponent = challenge.getFirst(TrialPayComponent.class);
    }

    @Override
    public void startChallenge() {

    }
}
