package de.zalvatra.app;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$66 implements Runnable {
    private final String arg$1;

    private ZalvaTra$$Lambda$66(String str) {
        this.arg$1 = str;
    }

    /**
     * Only the String is captured, because _lambda$null$6 is static on ZalvaTra.
     */
    public static Runnable lambdaFactory$(String str) {
        return new ZalvaTra$$Lambda$66(str);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        ZalvaTra._lambda$null$6(this.arg$1);
    }
}
