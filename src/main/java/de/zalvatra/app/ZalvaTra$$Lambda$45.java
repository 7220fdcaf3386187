package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$45 implements Runnable {
    private final ZalvaTra arg$1;

    private ZalvaTra$$Lambda$45(ZalvaTra zalvaTra) {
        this.arg$1 = zalvaTra;
    }

    /**
     * New Runnable per call; a null ZalvaTra fails only when run is invoked.
     */
    public static Runnable lambdaFactory$(ZalvaTra zalvaTra) {
        return new ZalvaTra$$Lambda$45(zalvaTra);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$null$52();
    }
}
