/*
 * Runnable whose run calls the static ZalvaTra._lambda$null$24; with no captured values a single
 * instance is reused.
 */
package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$56 implements Runnable {
    private static final ZalvaTra$$Lambda$56 instance;

    static {
        instance = new ZalvaTra$$Lambda$56();
    }

    private ZalvaTra$$Lambda$56() {
    }

    /**
     * Returns the instance created once when the class was initialized.
     */
    public static Runnable lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        ZalvaTra._lambda$null$24();
    }
}
