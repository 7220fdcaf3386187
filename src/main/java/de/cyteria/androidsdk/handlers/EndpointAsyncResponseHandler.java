package de.cyteria.androidsdk.handlers;

import android.os.Looper;

import de.cyteria.androidsdk.exceptions.EndpointCallbackException;
import de.cyteria.androidsdk.internal.EndpointResponse;

/**
 * Handler that receives the parsed response of calls to Token Endpoint,
 * User Profile Endpoint or External Profiles Endpoint.
 * <p>
 * The response class must have a default constructor, as it is instantiated reflectively.
 *
 * @param <T> the endpoint response class.
 */
public abstract class EndpointAsyncResponseHandler<T extends EndpointResponse> {

    /**
     * Decides which thread runs onSuccess and onFailure.
     */
    private final CallbackExecutor executor;
    /**
     * Instantiated reflectively for each successful response, so it needs an accessible
     * no-argument constructor; otherwise the call ends in onFailure.
     */
    private final Class<T> endpointResponse;

    /**
     * Posts callbacks to the main looper, so they run later on the UI thread.
     */
    public EndpointAsyncResponseHandler(Class<T> endpointResponse) {
        this.executor = new LooperCallbackExecutor(Looper.getMainLooper());
        this.endpointResponse = endpointResponse;
    }

    /**
     * Uses specific {@link CallbackExecutor} to execute callback.
     *
     * @param executor the {@link CallbackExecutor} to use to execute callback.
     */
    public EndpointAsyncResponseHandler(CallbackExecutor executor, Class<T> endpointResponse) {
        // With ImmediateCallbackExecutor the callbacks run synchronously on the delivering thread.
        this.executor = executor;
        this.endpointResponse = endpointResponse;
    }

    /**
     * Override this method to retrieve endpoint call success.
     *
     * @param result the parsed endpoint response.
     */
    public abstract void onSuccess(T result);

    /**
     * Override this method to retrieve endpoint call errors.
     *
     * @param exception corresponding to the error that occurred.
     */
    public abstract void onFailure(EndpointCallbackException exception);

    /**
     * Method called internally to post the result of the endpoint call.
     *
     * @param result The result of the endpoint call.
     *
     * @see #onSuccess(EndpointResponse)
     */
    public void onSuccessPosted(final T result) {
        // Hands the result over instead of calling onSuccess directly, because the HTTP callback
        // runs on a background thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                onSuccess(result);
            }
        });
    }

    /**
     * Method called internally to post the result of a failed endpoint call.
     *
     * @param result the exception corresponding to the error.
     *
     * @see #onFailure(EndpointCallbackException)
     */
    public void onFailurePosted(final EndpointCallbackException result) {
        // Same hand-off for failures, which covers both I/O errors and non-success responses.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                onFailure(result);
            }
        });
    }

    /**
     * Read by EndpointHttpAsyncResponseHandler to build the success result.
     */
    public Class<T> getEndpointResponse() {
        return endpointResponse;
    }
}
