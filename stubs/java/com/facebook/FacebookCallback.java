/*
 * Stand-in for the Facebook SDK 4.x (login, share, core), whose served build calls Facebook's servers
 * as soon as it starts; no setting moves them to this machine, and they are not here. So no login
 * succeeds (a login ends with an error), no access token or profile becomes current, a Graph request
 * answers with an error, and the share dialog cannot show link content.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
