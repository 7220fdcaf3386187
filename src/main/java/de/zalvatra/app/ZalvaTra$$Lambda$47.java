package de.zalvatra.app;

import de.zalvatra.app.model.components.challenge.ChallengeComponent;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$47 implements Runnable {
    private final ZalvaTra arg$1;
    private final ChallengeComponent arg$2;

    private ZalvaTra$$Lambda$47(ZalvaTra zalvaTra, ChallengeComponent challengeComponent) {
        this.arg$1 = zalvaTra;
        this.arg$2 = challengeComponent;
    }

    /**
     * Holds the ZalvaTra and ChallengeComponent by reference; run calls _lambda$null$48 on that
     * ZalvaTra, so a null ZalvaTra throws NullPointerException only then.
     */
    public static Runnable lambdaFactory$(ZalvaTra zalvaTra, ChallengeComponent challengeComponent) {
        return new ZalvaTra$$Lambda$47(zalvaTra, challengeComponent);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$null$48(this.arg$2);
    }
}
