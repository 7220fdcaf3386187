/*
 * Runnable storing a ZalvaTra$1, two AccessToken values and two boolean flags, then calling
 * _lambda$null$0 on that ZalvaTra$1 with them when run.
 */
package de.zalvatra.app;

import com.facebook.AccessToken;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$1$$Lambda$2 implements Runnable {
    private final ZalvaTra$1 arg$1;
    private final AccessToken arg$2;
    /**
     * Primitive copies: the two flags keep the values they had when lambdaFactory$ was called.
     */
    private final boolean arg$3;
    private final boolean arg$4;
    private final AccessToken arg$5;

    private ZalvaTra$1$$Lambda$2(ZalvaTra$1 tracker, AccessToken accessToken, boolean flag1, boolean flag2, AccessToken accessToken2) {
        this.arg$1 = tracker;
        this.arg$2 = accessToken;
        this.arg$3 = flag1;
        this.arg$4 = flag2;
        this.arg$5 = accessToken2;
    }

    public static Runnable lambdaFactory$(ZalvaTra$1 tracker, AccessToken accessToken, boolean flag1, boolean flag2, AccessToken accessToken2) {
        return new ZalvaTra$1$$Lambda$2(tracker, accessToken, flag1, flag2, accessToken2);
    }

    /**
     * Arguments go out in the order arg$2, arg$3, arg$4, arg$5; the two booleans share a type, so
     * mixing them up would still compile.
     */
    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$null$0(this.arg$2, this.arg$3, this.arg$4, this.arg$5);
    }
}
