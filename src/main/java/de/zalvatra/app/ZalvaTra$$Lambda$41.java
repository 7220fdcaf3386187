/*
 * Runnable that, when run, calls the static ZalvaTra._lambda$back$63; it holds no state, so one
 * instance serves all callers.
 */
package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$41 implements Runnable {
    private static final ZalvaTra$$Lambda$41 instance;

    static {
        instance = new ZalvaTra$$Lambda$41();
    }

    private ZalvaTra$$Lambda$41() {
    }

    /**
     * Every call returns the single instance built in the static initializer.
     */
    public static Runnable lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        ZalvaTra._lambda$back$63();
    }
}
