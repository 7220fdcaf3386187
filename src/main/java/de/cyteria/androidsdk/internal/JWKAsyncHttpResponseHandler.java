/*
 * Last step of discovery: reads the JSON Web Key Set, appends one JWK per entry to the
 * configuration's public key list, then posts the configuration as the discovery result.
 */
package de.cyteria.androidsdk.internal;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.cyteria.androidsdk.JWK;
import de.cyteria.androidsdk.OpenIdConfiguration;
import de.cyteria.androidsdk.exceptions.DiscoverException;
import de.cyteria.androidsdk.handlers.DiscoverAsyncResponseHandler;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the JSON Web Key Set response of the discover operation, adds the keys to the
 * configuration and then posts the configuration to the discover response handler.
 */
public class JWKAsyncHttpResponseHandler implements Callback {

    private final DiscoverAsyncResponseHandler handler;

    private final OpenIdConfiguration configuration;

    public JWKAsyncHttpResponseHandler(final DiscoverAsyncResponseHandler handler,
            final OpenIdConfiguration configuration) {
        this.handler = handler;
        this.configuration = configuration;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        this.handler.onFailurePosted(new DiscoverException(e.getMessage(), e));
    }

    @Override
    public void onResponse(Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                JSONObject jsonResult = JSONObjectInstrumentation.init(response.body().string());
                // A missing keys array throws JSONException and posts a failure; an empty array
                // posts success with no keys added.
                final JSONArray keys = jsonResult.getJSONArray("keys");
                for (int i = 0; i < keys.length(); i++) {
                    JSONObject jwkJson = keys.getJSONObject(i);
                    // Each entry must carry kid, n and e; if one lacks any of them the loop stops
                    // with a JSONException, keys from earlier entries stay in the list, and a
                    // failure is posted instead of success.
                    final String keyId = jwkJson.getString("kid");
                    final String n = jwkJson.getString("n");
                    final String e = jwkJson.getString("e");
                    this.configuration.getPublicKeys().add(new JWK(keyId, n, e));
                }
                // Success is posted only after every entry has been read, so the handler sees the
                // complete key list.
                this.handler.onSuccessPosted(this.configuration);

            } catch (JSONException e) {
                this.handler.onFailurePosted(new DiscoverException(e.getMessage(), e));
            }
        } else {
            this.handler.onFailurePosted(new DiscoverException(response.body().string()));
        }
    }
}
