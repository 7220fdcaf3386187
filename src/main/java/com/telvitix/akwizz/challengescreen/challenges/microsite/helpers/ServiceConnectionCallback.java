/*
 * Receives the Custom Tabs client when the service binds, and a notice when it disconnects.
 */
package com.telvitix.akwizz.challengescreen.challenges.microsite.helpers;

import androidx.browser.customtabs.CustomTabsClient;

public interface ServiceConnectionCallback {
    void onServiceConnected(CustomTabsClient client);
    void onServiceDisconnected();
}
