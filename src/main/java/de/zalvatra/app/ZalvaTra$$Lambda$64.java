package de.zalvatra.app;

import de.zalvatra.app.signals.ShareFacebookEvent;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$$Lambda$64 implements Runnable {
    private final ZalvaTra arg$1;
    private final ShareFacebookEvent arg$2;

    private ZalvaTra$$Lambda$64(ZalvaTra zalvaTra, ShareFacebookEvent shareFacebookEvent) {
        this.arg$1 = zalvaTra;
        this.arg$2 = shareFacebookEvent;
    }

    /**
     * Keeps references, not copies, of the ZalvaTra and event until run passes the event to
     * _lambda$null$10.
     */
    public static Runnable lambdaFactory$(ZalvaTra zalvaTra, ShareFacebookEvent shareFacebookEvent) {
        return new ZalvaTra$$Lambda$64(zalvaTra, shareFacebookEvent);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$null$10(this.arg$2);
    }
}
