/*
 * Runnable that invokes the static ZalvaTra._lambda$null$22 when run and keeps no state, so one
 * instance is shared.
 */
package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$57 implements Runnable {
    private static final ZalvaTra$$Lambda$57 instance;

    static {
        instance = new ZalvaTra$$Lambda$57();
    }

    private ZalvaTra$$Lambda$57() {
    }

    /**
     * Every call yields the identical object from the static initializer.
     */
    public static Runnable lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        ZalvaTra._lambda$null$22();
    }
}
