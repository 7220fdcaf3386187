/*
 * Starts OpenID discovery for one environment. discover requests the well-known
 * openid-configuration document under the environment's URL and enqueues it on the shared OkHttp
 * client. A new OpenIdConfiguration bound to that environment, together with the caller's handler,
 * goes to the response wrapper.
 */
package de.cyteria.androidsdk;

import com.newrelic.agent.android.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import de.cyteria.androidsdk.handlers.DiscoverAsyncResponseHandler;
import de.cyteria.androidsdk.internal.DiscoverAsyncHttpResponseHandler;

public class StandardOpenIdConfigurationDiscovery implements OpenIdConfigurationDiscovery {

    private final Environment environment;

    public StandardOpenIdConfigurationDiscovery(final Environment environment) {
        this.environment = environment;
    }

    @Override
    public void discover(final DiscoverAsyncResponseHandler handler) {
        final Request request = OkHttp2Instrumentation.build(new Request.Builder()
                .url(String.format("%s/.well-known/openid-configuration", environment.getUrl())));

        final OkHttpClient httpClient = GlobalOkHttpClient.getInstance().getClient();
        // A fresh object per call, so separate discoveries never share one configuration instance.
        final OpenIdConfiguration openIdConfiguration = new OpenIdConfiguration(this.environment);
        final Call call = OkHttp2Instrumentation.newCall(httpClient, request);
        call.enqueue(new DiscoverAsyncHttpResponseHandler(openIdConfiguration, handler));
    }

    @Override
    public Environment getEnvironment() {
        return this.environment;
    }

}
