package de.zalvatra.app.view.handler;

import android.view.View;

/**
 * The buttons of the settings layout.
 */
public interface SettingsHandler {
    void registerWithEndpoint(View view);

    void forceUpdateContent(View view);

    void forceNativeCrash(View view);
}
