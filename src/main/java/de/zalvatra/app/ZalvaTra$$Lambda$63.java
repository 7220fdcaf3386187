package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$63 implements Runnable {
    private final ZalvaTra arg$1;

    private ZalvaTra$$Lambda$63(ZalvaTra zalvaTra) {
        this.arg$1 = zalvaTra;
    }

    /**
     * Each call allocates a new Runnable bound to the given ZalvaTra.
     */
    public static Runnable lambdaFactory$(ZalvaTra zalvaTra) {
        return new ZalvaTra$$Lambda$63(zalvaTra);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$null$12();
    }
}
