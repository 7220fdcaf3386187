/*
 * Parses the JSON envelope returned by the token, user profile or external profiles endpoint into
 * a caller-chosen EndpointResponse subclass. A response counts as success only when the HTTP
 * status is 2xx and the JSON status member equals "success"; the data member is then given to a
 * fresh instance created reflectively from the handler's class.
 */
package de.cyteria.androidsdk.internal;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.cyteria.androidsdk.exceptions.EndpointCallbackException;
import de.cyteria.androidsdk.handlers.EndpointAsyncResponseHandler;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler that is responsible for parsing the response of validation calls to Token Endpoint,
 * User Profile Endpoint or External Profiles Endpoint.
 */
public class EndpointHttpAsyncResponseHandler<T extends EndpointResponse> implements Callback {

    private final EndpointAsyncResponseHandler<T> handler;

    public EndpointHttpAsyncResponseHandler(EndpointAsyncResponseHandler<T> handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Request request, IOException e) {
        this.handler.onFailurePosted(new EndpointCallbackException(e.getMessage(), e));
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // The body is read once, before the status check, because both branches need it and an
        // OkHttp body can be consumed only once.
        final String responseBody = response.body().string();
        if (response.isSuccessful()) {
            /*
             * Successful HTTP response: check the status field and parse the data.
             */
            try {
                JSONObject jsonResponse = JSONObjectInstrumentation.init(responseBody);
                final String status = jsonResponse.optString("status", null);
                // The comparison is exact and case-sensitive, so "Success" or a missing status
                // both fall to the failure branch.
                if (status != null && status.equals("success")) {
                    // newInstance needs an accessible no-argument constructor; otherwise
                    // InstantiationException or IllegalAccessException is caught below and posted
                    // as a failure.
                    final T result = this.handler.getEndpointResponse().newInstance();
                    result.populateFrom(jsonResponse.getString("data"));
                    this.handler.onSuccessPosted(result);
                } else {
                    // Status is missing or not successful, report the body as a failure.
                    this.handler.onFailurePosted(new EndpointCallbackException(responseBody));
                }
            } catch (JSONException | InstantiationException | IllegalAccessException e) {
                this.handler.onFailurePosted(new EndpointCallbackException(e.getMessage(), e));
            }
        } else {
            this.handler.onFailurePosted(new EndpointCallbackException(responseBody));
        }
    }

    public T createInstance(Class<T> type) throws IllegalAccessException, InstantiationException {
        return type.newInstance();
    }
}
