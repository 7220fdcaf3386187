package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$58 implements Runnable {
    private final String arg$1;

    private ZalvaTra$$Lambda$58(String str) {
        this.arg$1 = str;
    }

    /**
     * Captures only the String, since the target _lambda$null$20 is static and needs no ZalvaTra.
     */
    public static Runnable lambdaFactory$(String str) {
        return new ZalvaTra$$Lambda$58(str);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        ZalvaTra._lambda$null$20(this.arg$1);
    }
}
