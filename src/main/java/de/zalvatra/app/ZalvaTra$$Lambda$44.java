/*
 * Runnable that forwards run to the static ZalvaTra._lambda$null$55; it captures nothing, hence a
 * single shared instance.
 */
package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$44 implements Runnable {
    private static final ZalvaTra$$Lambda$44 instance;

    static {
        instance = new ZalvaTra$$Lambda$44();
    }

    private ZalvaTra$$Lambda$44() {
    }

    /**
     * Repeated calls return the identical object, so identity comparisons between results hold.
     */
    public static Runnable lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        ZalvaTra._lambda$null$55();
    }
}
