/*
 * Runnable that holds a ZalvaTra$1 and two AccessToken values and, when run, calls
 * _lambda$onCurrentAccessTokenChanged$1 on that ZalvaTra$1 with both tokens.
 */
package de.zalvatra.app;

import com.facebook.AccessToken;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ZalvaTra$1$$Lambda$1 implements Runnable {
    private final ZalvaTra$1 arg$1;
    private final AccessToken arg$2;
    private final AccessToken arg$3;

    private ZalvaTra$1$$Lambda$1(ZalvaTra$1 tracker, AccessToken accessToken, AccessToken accessToken2) {
        this.arg$1 = tracker;
        this.arg$2 = accessToken;
        this.arg$3 = accessToken2;
    }

    public static Runnable lambdaFactory$(ZalvaTra$1 tracker, AccessToken accessToken, AccessToken accessToken2) {
        return new ZalvaTra$1$$Lambda$1(tracker, accessToken, accessToken2);
    }

    /**
     * Tokens go out in constructor order, arg$2 first and then arg$3; swapping the fields here
     * would swap the arguments the target sees.
     */
    @Override
    @LambdaForm$Hidden
    public void run() {
        this.arg$1._lambda$onCurrentAccessTokenChanged$1(this.arg$2, this.arg$3);
    }
}
