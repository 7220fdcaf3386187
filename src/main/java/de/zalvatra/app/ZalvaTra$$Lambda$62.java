/*
 * Stateless Runnable that calls the static ZalvaTra._lambda$null$14 when run; one shared instance
 * serves every caller.
 */
package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$62 implements Runnable {
    private static final ZalvaTra$$Lambda$62 instance;

    static {
        instance = new ZalvaTra$$Lambda$62();
    }

    private ZalvaTra$$Lambda$62() {
    }

    /**
     * Returns the single instance built in the static initializer.
     */
    public static Runnable lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        ZalvaTra._lambda$null$14();
    }
}
