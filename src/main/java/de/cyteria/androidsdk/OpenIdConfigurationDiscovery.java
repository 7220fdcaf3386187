/*
 * Contract for discovering an Environment's OpenID configuration asynchronously and passing the
 * result to a handler.
 */
package de.cyteria.androidsdk;

import de.cyteria.androidsdk.handlers.DiscoverAsyncResponseHandler;

public interface OpenIdConfigurationDiscovery {

    Environment getEnvironment();

    void discover(DiscoverAsyncResponseHandler handler);
}
