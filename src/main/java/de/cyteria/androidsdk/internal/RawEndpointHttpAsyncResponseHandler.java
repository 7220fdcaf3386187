/*
 * Passes the raw body of an endpoint response to a RawEndpointAsyncResponseHandler without parsing
 * it: a 2xx body goes to onSuccessPosted, any other body becomes the message of an
 * EndpointCallbackException.
 */
package de.cyteria.androidsdk.internal;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.cyteria.androidsdk.exceptions.EndpointCallbackException;
import de.cyteria.androidsdk.handlers.RawEndpointAsyncResponseHandler;

import java.io.IOException;

/**
 * Handler that is responsible for receiving the RAW response of <code>Token Endpoint</code>,
 * <code>User Profile Endpoint</code> or <code>External Profiles Endpoint</code> validation calls.
 */
public class RawEndpointHttpAsyncResponseHandler implements Callback {

    private final RawEndpointAsyncResponseHandler handler;

    public RawEndpointHttpAsyncResponseHandler(RawEndpointAsyncResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        // Only the IOException's message is carried into the failure.
        this.handler.onFailurePosted(new EndpointCallbackException(e.getMessage()));
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // The body is read before branching since both outcomes report it and it can be consumed
        // only once.
        final String responseBody = response.body().string();
        if (response.isSuccessful()) {
            this.handler.onSuccessPosted(responseBody);
        } else {
            this.handler.onFailurePosted(new EndpointCallbackException(responseBody));
        }
    }
}
