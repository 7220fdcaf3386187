/*
 * Runnable that keeps an AdjustAttribution and, when run, passes it to the static
 * ZalvaTra._lambda$null$50, so it holds no ZalvaTra instance.
 */
package de.zalvatra.app;

import com.adjust.sdk.AdjustAttribution;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$46 implements Runnable {
    private final AdjustAttribution arg$1;

    private ZalvaTra$$Lambda$46(AdjustAttribution adjustAttribution) {
        this.arg$1 = adjustAttribution;
    }

    /**
     * A new Runnable per call, since each one carries its own attribution reference.
     */
    public static Runnable lambdaFactory$(AdjustAttribution adjustAttribution) {
        return new ZalvaTra$$Lambda$46(adjustAttribution);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        ZalvaTra._lambda$null$50(this.arg$1);
    }
}
