/*
 * Forwards Custom Tabs service binding events to a ServiceConnectionCallback that is held only
 * through a WeakReference, so the binding does not keep the callback reachable. A connect passes
 * the CustomTabsClient on, and a disconnect is reported without arguments.
 */
package com.telvitix.akwizz.challengescreen.challenges.microsite.helpers;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

public class ServiceConnection extends CustomTabsServiceConnection {
    /**
     * Once the referent has been collected, get() returns null and both events are dropped
     * silently.
     */
    private WeakReference<ServiceConnectionCallback> mConnectionCallback;

    public ServiceConnection(ServiceConnectionCallback connectionCallback) {
        mConnectionCallback = new WeakReference<>(connectionCallback);
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
        ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
        if (connectionCallback != null) {
            connectionCallback.onServiceConnected(customTabsClient);
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The component name is not passed on, so the callback cannot tell which service
        // disconnected.
        ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
        if (connectionCallback != null) {
            connectionCallback.onServiceDisconnected();
        }

    }
}
