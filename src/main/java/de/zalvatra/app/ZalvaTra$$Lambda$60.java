/*
 * Runnable that calls _removeOverlayContent on a captured ZalvaTra when run, not when built.
 */
package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$60 implements Runnable {
    private final ZalvaTra arg$1;

    private ZalvaTra$$Lambda$60(ZalvaTra zalvaTra) {
        this.arg$1 = zalvaTra;
    }

    /**
     * Allocates a new Runnable on each call, one per ZalvaTra passed.
     */
    public static Runnable lambdaFactory$(ZalvaTra zalvaTra) {
        return new ZalvaTra$$Lambda$60(zalvaTra);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._removeOverlayContent();
    }
}
