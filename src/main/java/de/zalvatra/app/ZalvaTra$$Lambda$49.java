package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$49 implements Runnable {
    private final ZalvaTra arg$1;

    private ZalvaTra$$Lambda$49(ZalvaTra zalvaTra) {
        this.arg$1 = zalvaTra;
    }

    /**
     * New Runnable per call, bound to the given ZalvaTra; run takes no arguments.
     */
    public static Runnable lambdaFactory$(ZalvaTra zalvaTra) {
        return new ZalvaTra$$Lambda$49(zalvaTra);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$null$44();
    }
}
