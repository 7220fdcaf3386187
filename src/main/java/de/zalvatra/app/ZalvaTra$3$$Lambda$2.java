package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Runnable that calls _lambda$null$0 on the given ZalvaTra$3 when run.
 */
final class ZalvaTra$3$$Lambda$2 implements Runnable {
    private final ZalvaTra$3 arg$1;

    private ZalvaTra$3$$Lambda$2(ZalvaTra$3 outer) {
        this.arg$1 = outer;
    }

    public static Runnable lambdaFactory$(ZalvaTra$3 outer) {
        return new ZalvaTra$3$$Lambda$2(outer);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$null$0();
    }
}
