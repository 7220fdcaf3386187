package de.zalvatra.app;

import de.zalvatra.app.signals.ShowWebViewMargins;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$65 implements Runnable {
    private final ZalvaTra arg$1;
    private final ShowWebViewMargins arg$2;

    private ZalvaTra$$Lambda$65(ZalvaTra zalvaTra, ShowWebViewMargins showWebViewMargins) {
        this.arg$1 = zalvaTra;
        this.arg$2 = showWebViewMargins;
    }

    /**
     * Keeps the margins object by reference, not as a copy; run passes that same object to
     * _lambda$null$8 on the captured ZalvaTra.
     */
    public static Runnable lambdaFactory$(ZalvaTra zalvaTra, ShowWebViewMargins showWebViewMargins) {
        return new ZalvaTra$$Lambda$65(zalvaTra, showWebViewMargins);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$null$8(this.arg$2);
    }
}
