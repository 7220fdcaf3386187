/*
 * Runs discovery through the cache against a local server, stops the server, then discovers again
 * with a new cache object over the same context. The second result must match the first in token
 * endpoint and in the first key's modulus, which shows the stored configuration outlives the cache
 * instance. A different environment URL has nothing stored and, with the server gone, fails.
 */
package de.cyteria.androidsdk;

import android.content.Context;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static de.cyteria.androidsdk.SsoTestSupport.discover;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The cached discovery keeps what it found per environment and answers from there later, also
 * when the server cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class CachedDiscoveryTest {

    @Test
    public void aDiscoveredConfigurationIsKeptPerEnvironment() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Backend backend = Backend.start(0);
        Environment environment = new Environment(backend.url() + "sso");
        OpenIdConfiguration found = discover(new CachedOpenIdConfigurationDiscovery(
                new StandardOpenIdConfigurationDiscovery(environment), context)).get();
        // From here on only what the cache stored can answer.
        backend.stop();

        OpenIdConfiguration kept = discover(new CachedOpenIdConfigurationDiscovery(
                new StandardOpenIdConfigurationDiscovery(environment), context)).get();
        assertEquals(found.getTokenEndpointUrl(), kept.getTokenEndpointUrl());
        assertEquals(found.getPublicKeys().get(0).getN(), kept.getPublicKeys().get(0).getN());

        Environment other = new Environment(backend.url() + "other");
        assertNotNull(discover(new CachedOpenIdConfigurationDiscovery(
                new StandardOpenIdConfigurationDiscovery(other), context)).failure());
    }
}
