/*
 * Runnable with no captured state whose run calls the static ZalvaTra._lambda$null$41, so one
 * instance is shared.
 */
package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$50 implements Runnable {
    private static final ZalvaTra$$Lambda$50 instance;

    static {
        instance = new ZalvaTra$$Lambda$50();
    }

    private ZalvaTra$$Lambda$50() {
    }

    /**
     * Returns the one instance made in the static initializer rather than allocating.
     */
    public static Runnable lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        ZalvaTra._lambda$null$41();
    }
}
