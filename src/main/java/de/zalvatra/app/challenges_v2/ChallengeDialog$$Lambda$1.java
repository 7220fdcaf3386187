/*
 * Action1 that keeps a ChallengeDialog and passes each emitted value, cast to Void, to its
 * _lambda$onCreate$0. The private constructor leaves lambdaFactory$ as the way to create one.
 */
package de.zalvatra.app.challenges_v2;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class ChallengeDialog$$Lambda$1 implements Action1 {
    private final ChallengeDialog arg$1;

    private ChallengeDialog$$Lambda$1(ChallengeDialog challengeDialog) {
        this.arg$1 = challengeDialog;
    }

    public static Action1 lambdaFactory$(ChallengeDialog challengeDialog) {
        return new ChallengeDialog$$Lambda$1(challengeDialog);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        this.arg$1._lambda$onCreate$0((Void) obj);
    }
}
