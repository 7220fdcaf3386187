/*
 * Native challenge that finishes as soon as it starts, with the outcome set by completionType.
 */
package de.zalvatra.app.challenges_v2;

public class NoAdChallengeImpl extends ANativeChallengeImpl {
    @Override
    public void startChallenge() {
        completeChallenge();
    }
}
