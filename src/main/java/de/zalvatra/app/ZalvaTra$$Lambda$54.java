/*
 * Runnable that captures nothing and calls the static ZalvaTra._lambda$null$28 when run, so one
 * instance suffices.
 */
package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$54 implements Runnable {
    private static final ZalvaTra$$Lambda$54 instance;

    static {
        instance = new ZalvaTra$$Lambda$54();
    }

    private ZalvaTra$$Lambda$54() {
    }

    /**
     * Always the same instance, built once by the static initializer.
     */
    public static Runnable lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        ZalvaTra._lambda$null$28();
    }
}
