/*
 * Runs the first network step of discovery. It reads the discovery document, copies the endpoint
 * URLs into the shared OpenIdConfiguration, then requests the jwks_uri.
 * JWKAsyncHttpResponseHandler handles that second response with the same handler and
 * configuration, so success is posted only after the key set arrives, while any failure along the
 * way goes to onFailurePosted.
 */
package de.cyteria.androidsdk.internal;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.newrelic.agent.android.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.cyteria.androidsdk.GlobalOkHttpClient;
import de.cyteria.androidsdk.OpenIdConfiguration;
import de.cyteria.androidsdk.exceptions.DiscoverException;
import de.cyteria.androidsdk.handlers.DiscoverAsyncResponseHandler;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages basic asynchronous discover logic and represents response handler.
 */
public class DiscoverAsyncHttpResponseHandler implements Callback {

    private final DiscoverAsyncResponseHandler handler;

    private final OpenIdConfiguration configuration;

    public DiscoverAsyncHttpResponseHandler(final OpenIdConfiguration configuration, final DiscoverAsyncResponseHandler handler) {
        this.configuration = configuration;
        this.handler = handler;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // Only the IOException's message is carried into the DiscoverException.
        this.handler.onFailurePosted(new DiscoverException(e.getMessage()));
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            final String responseBody = response.body().string();
            try {
                final JSONObject json = JSONObjectInstrumentation.init(responseBody);
                // authorization_endpoint, token_endpoint and jwks_uri are required, so a missing
                // one throws JSONException and posts a failure; end_session_endpoint is optional
                // and becomes null when absent. Setters that ran before a missing key keep their
                // values in the configuration.
                this.configuration.setAuthorizationEndpointUrl(json.getString("authorization_endpoint"));
                this.configuration.setTokenEndpointUrl(json.getString("token_endpoint"));
                this.configuration.setEndSessionEndpointUrl(json.optString("end_session_endpoint", null));
                //Retrieve Public Keys from jwks url.
                final String jwksUri = json.getString("jwks_uri");
                //Create request for Json web keys endpoint.
                OkHttpClient client = GlobalOkHttpClient.getInstance().getClient();
                Request.Builder requestBuilder = new Request.Builder()
                        .url(jwksUri);
                Request request;
                // Both type checks hold for any non-null value, so the request is built and the
                // call created through the instrumentation helpers.
                if (!(requestBuilder instanceof Request.Builder)) {
                    request = requestBuilder.build();
                } else {
                    request = OkHttp2Instrumentation.build((Request.Builder) requestBuilder);
                }
                Call call = !(client instanceof OkHttpClient) ? client.newCall(request) : OkHttp2Instrumentation.newCall((OkHttpClient) client, request);

                // The same configuration instance is handed on, so the key handler fills the
                // object that already holds the endpoints.
                call.enqueue(new JWKAsyncHttpResponseHandler(this.handler, this.configuration));

            } catch (JSONException e) {
                this.handler.onFailurePosted(new DiscoverException(e.getMessage(), e));
            }
        } else {
            this.handler.onFailurePosted(new DiscoverException(response.body().string()));
        }
    }
}
