package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$43 implements Runnable {
    private final ZalvaTra arg$1;
    private final String arg$2;

    private ZalvaTra$$Lambda$43(ZalvaTra zalvaTra, String str) {
        this.arg$1 = zalvaTra;
        this.arg$2 = str;
    }

    /**
     * Each call makes a new Runnable that keeps the given ZalvaTra and String until run forwards
     * them.
     */
    public static Runnable lambdaFactory$(ZalvaTra zalvaTra, String str) {
        return new ZalvaTra$$Lambda$43(zalvaTra, str);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$null$56(this.arg$2);
    }
}
