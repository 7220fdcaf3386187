/*
 * Stand-in for the Usercentrics consent SDK's instance (Usercentrics is not served): reads the
 * stored consent.
 */
package com.usercentrics.sdk;

import android.content.Context;

public class UsercentricsSDK {
    private final Context context;
    private final UsercentricsOptions options;

    UsercentricsSDK(Context context, UsercentricsOptions options) {
        this.context = context;
        this.options = options;
    }

    public void getTCFData(TCFDataCallback callback) {
        callback.onResult(new TCFData(ConsentStore.tcString(context)));
    }

    public UsercentricsCMPData getCMPData() {
        return new UsercentricsCMPData(options.getRuleSetId(), ConsentStore.interaction(context));
    }

    /** The stored consent is for the EU (GDPR), so the US privacy string says "does not apply". */
    public CCPAData getUSPData() {
        return new CCPAData("1---");
    }

    public interface TCFDataCallback {
        void onResult(TCFData data);
    }
}
