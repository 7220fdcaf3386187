/*
 * Stand-in for androidbrowserhelper's TwaLauncher (com.google.androidbrowserhelper, which no registry here serves): the
 * members Auth0's sign-in (AuthenticationActivity, CustomTabsController) calls. No browser is asked to verify the page
 * as a Trusted Web Activity, so a launch goes on with its fallback, which opens the page as a Custom Tab.
 */
package com.google.androidbrowserhelper.trusted;

import android.content.Context;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.trusted.TrustedWebActivityIntentBuilder;

import com.google.androidbrowserhelper.trusted.splashscreens.SplashScreenStrategy;

/** Opens a web page for the app in the device's browser. */
public class TwaLauncher {
    /** How a page is opened when the browser does not show it as a Trusted Web Activity. */
    public interface FallbackStrategy {
        void launch(Context context, TrustedWebActivityIntentBuilder twaBuilder, Runnable completionCallback);
    }

    /** Opens the page as a Custom Tab: a VIEW intent for its URI, which the browser takes. */
    public static final FallbackStrategy CCT_FALLBACK_STRATEGY = (context, twaBuilder, completionCallback) -> {
        twaBuilder.buildCustomTabsIntent().launchUrl(context, twaBuilder.getUri());
        if (completionCallback != null) {
            completionCallback.run();
        }
    };

    private final Context context;

    public TwaLauncher(Context context) {
        this.context = context;
    }

    /** Opens the builder's page; the callback and splash screen belong to a Trusted Web Activity, which is not used. */
    public void launch(TrustedWebActivityIntentBuilder twaBuilder, CustomTabsCallback customTabsCallback,
                       SplashScreenStrategy splashScreenStrategy, Runnable completionCallback,
                       FallbackStrategy fallbackStrategy) {
        fallbackStrategy.launch(context, twaBuilder, completionCallback);
    }

    /** Nothing to release: the launcher holds no connection to the browser. */
    public void destroy() {
    }
}
