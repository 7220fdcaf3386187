/* Stand-in for the Custom Tabs client helper (org.chromium.customtabsclient.shared, sample code no registry serves): only the members the project calls. */
package org.chromium.customtabsclient.shared;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

/** A connection to the browser's Custom Tabs service that reports to a callback. */
public class ServiceConnection extends CustomTabsServiceConnection {
    private final ServiceConnectionCallback callback;

    public ServiceConnection(ServiceConnectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        callback.onServiceConnected(client);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        callback.onServiceDisconnected();
    }
}
