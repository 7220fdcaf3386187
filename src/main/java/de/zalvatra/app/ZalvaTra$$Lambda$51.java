/*
 * Stateless Runnable that calls the static ZalvaTra._lambda$null$39 when run; a single instance is
 * reused.
 */
package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$51 implements Runnable {
    private static final ZalvaTra$$Lambda$51 instance;

    static {
        instance = new ZalvaTra$$Lambda$51();
    }

    private ZalvaTra$$Lambda$51() {
    }

    /**
     * Each call hands back the same object created once at class initialization.
     */
    public static Runnable lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        ZalvaTra._lambda$null$39();
    }
}
