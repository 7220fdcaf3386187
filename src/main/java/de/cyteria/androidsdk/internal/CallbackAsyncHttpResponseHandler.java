/*
 * Converts the token endpoint's asynchronous response into a TokenSet for a
 * TokenSetResponseHandler. Transport errors, non-2xx responses and parsing errors each end in
 * onFailurePosted; only a fully parsed TokenSet reaches onSuccessPosted, which runs on whatever
 * thread the handler's executor chooses.
 */
package de.cyteria.androidsdk.internal;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.cyteria.androidsdk.Authorization;
import de.cyteria.androidsdk.exceptions.EndpointCallbackException;
import de.cyteria.androidsdk.exceptions.SSOException;
import de.cyteria.androidsdk.handlers.TokenSetResponseHandler;
import de.cyteria.androidsdk.tokens.TokenSet;

import java.io.IOException;

import org.json.JSONException;

public class CallbackAsyncHttpResponseHandler implements Callback {

    private final TokenSetResponseHandler handler;

    private final Authorization authorization;

    public CallbackAsyncHttpResponseHandler (final Authorization authorization,
            final TokenSetResponseHandler handler) {
        this.authorization = authorization;
        this.handler = handler;
    }

    @Override
    public void onFailure(final Request request, final IOException e) {
        // The IOException is kept as the cause of the failure.
        this.handler.onFailurePosted(new EndpointCallbackException(e.getMessage(), e));
    }

    @Override
    public void onResponse(final Response response) throws IOException {
        if (response.isSuccessful()) {
            try {
                final TokenSet tokenSet = new TokenSet();
                // Parsing needs the authorization's configuration; a JSONException from it, or an ID
                // token that fails its checks, becomes a failure callback.
                tokenSet.populateFrom(response.body().string(), authorization.getConfiguration());
                this.handler.onSuccessPosted(tokenSet);
            } catch (JSONException | SSOException e) {
                this.handler.onFailurePosted(new EndpointCallbackException(e.getMessage(), e));
            }
        } else {
            // The error body becomes the message, so a JSON body with an error member can be read
            // back through getError and getErrorDescription on the exception.
            this.handler.onFailurePosted(new EndpointCallbackException(response.body().string()));
        }
    }
}
