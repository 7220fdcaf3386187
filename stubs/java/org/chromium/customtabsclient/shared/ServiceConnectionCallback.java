/* Stand-in for the Custom Tabs client helper (org.chromium.customtabsclient.shared, sample code no registry serves): only the members the project calls. */
package org.chromium.customtabsclient.shared;

import androidx.browser.customtabs.CustomTabsClient;

/** Hears the browser's Custom Tabs service connect and go away. */
public interface ServiceConnectionCallback {
    void onServiceConnected(CustomTabsClient client);

    void onServiceDisconnected();
}
