/*
 * Runnable binding a ZalvaTra and a Boolean so that run later calls _lambda$null$46 on that
 * ZalvaTra with the stored Boolean.
 */
package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$48 implements Runnable {
    private final ZalvaTra arg$1;
    /**
     * Stored exactly as the factory received it, null included, and read only when run executes.
     */
    private final Boolean arg$2;

    private ZalvaTra$$Lambda$48(ZalvaTra zalvaTra, Boolean bool) {
        this.arg$1 = zalvaTra;
        this.arg$2 = bool;
    }

    public static Runnable lambdaFactory$(ZalvaTra zalvaTra, Boolean bool) {
        return new ZalvaTra$$Lambda$48(zalvaTra, bool);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$null$46(this.arg$2);
    }
}
