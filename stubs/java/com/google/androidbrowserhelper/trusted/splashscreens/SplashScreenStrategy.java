/*
 * Stand-in for androidbrowserhelper's SplashScreenStrategy (com.google.androidbrowserhelper): the type TwaLauncher's
 * launch takes, which Auth0's sign-in passes as null; the launcher here shows no splash screen.
 */
package com.google.androidbrowserhelper.trusted.splashscreens;

/** What a Trusted Web Activity shows while its page loads. */
public interface SplashScreenStrategy {
}
