/*
 * Stateless Runnable forwarding run to the static ZalvaTra._lambda$null$26; all callers share one
 * object.
 */
package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$55 implements Runnable {
    private static final ZalvaTra$$Lambda$55 instance;

    static {
        instance = new ZalvaTra$$Lambda$55();
    }

    private ZalvaTra$$Lambda$55() {
    }

    /**
     * No per-call allocation: the static instance is returned every time.
     */
    public static Runnable lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        ZalvaTra._lambda$null$26();
    }
}
