/*
 * Stand-in for the Facebook SDK 4.x (login, share, core), whose served build calls Facebook's servers
 * as soon as it starts; no setting moves them to this machine, and they are not here. So no login
 * succeeds (a login ends with an error), no access token or profile becomes current, a Graph request
 * answers with an error, and the share dialog cannot show link content.
 */
package com.facebook;

/** Hears changes of the current access token from its creation until stopTracking. */
public abstract class AccessTokenTracker {
    private boolean tracking;

    public AccessTokenTracker() {
        tracking = true;
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void stopTracking() {
        tracking = false;
    }
}
