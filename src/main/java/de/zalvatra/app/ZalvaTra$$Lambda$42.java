/*
 * Stateless Runnable whose run invokes the static ZalvaTra._lambda$null$60, so all callers share
 * one instance.
 */
package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$42 implements Runnable {
    private static final ZalvaTra$$Lambda$42 instance;

    static {
        instance = new ZalvaTra$$Lambda$42();
    }

    private ZalvaTra$$Lambda$42() {
    }

    /**
     * Nothing is allocated per call: the instance created at class initialization is returned each
     * time.
     */
    public static Runnable lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        ZalvaTra._lambda$null$60();
    }
}
