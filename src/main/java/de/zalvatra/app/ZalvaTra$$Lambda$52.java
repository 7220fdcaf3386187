/*
 * Runnable holding an Integer and passing it to the static ZalvaTra._lambda$null$33 when run.
 */
package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$52 implements Runnable {
    private final Integer arg$1;

    private ZalvaTra$$Lambda$52(Integer num) {
        this.arg$1 = num;
    }

    /**
     * New object per call, because each one carries its own Integer.
     */
    public static Runnable lambdaFactory$(Integer num) {
        return new ZalvaTra$$Lambda$52(num);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        ZalvaTra._lambda$null$33(this.arg$1);
    }
}
