/*
 * Runnable bound to one ZalvaTra whose run calls that object's _lambda$null$2.
 */
package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$68 implements Runnable {
    private final ZalvaTra arg$1;

    private ZalvaTra$$Lambda$68(ZalvaTra zalvaTra) {
        this.arg$1 = zalvaTra;
    }

    /**
     * Each call creates a new Runnable; the ZalvaTra stays reachable for as long as the Runnable
     * is.
     */
    public static Runnable lambdaFactory$(ZalvaTra zalvaTra) {
        return new ZalvaTra$$Lambda$68(zalvaTra);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$null$2();
    }
}
