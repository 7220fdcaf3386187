package de.cyteria.androidsdk.handlers;

import android.os.Looper;

import de.cyteria.androidsdk.exceptions.EndpointCallbackException;

/**
 * Handler that receives the raw response of calls to Token Endpoint,
 * User Profile Endpoint or External Profiles Endpoint.
 */
public abstract class RawEndpointAsyncResponseHandler {

    /**
     * Decides which thread runs onSuccess and onFailure.
     */
    private final CallbackExecutor executor;

    /**
     * Posts callbacks to the main looper, so they run later on the UI thread.
     */
    public RawEndpointAsyncResponseHandler() {
        this.executor = new LooperCallbackExecutor(Looper.getMainLooper());
    }

    /**
     * Uses specific {@link CallbackExecutor} to execute callback.
     *
     * @param executor the {@link CallbackExecutor} to use to execute callback.
     */
    public RawEndpointAsyncResponseHandler(CallbackExecutor executor) {
        // With ImmediateCallbackExecutor the callbacks run synchronously on the delivering thread.
        this.executor = executor;
    }

    /**
     * Override this method to retrieve endpoint call success.
     *
     * @param result containing the raw HTTP response of the API call.
     */
    public abstract void onSuccess(String result);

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
     * @see #onSuccess(String)
     */
    public void onSuccessPosted(final String result) {
        // Hands the body over instead of calling onSuccess directly, because the HTTP callback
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
        // Same hand-off for failures; the exception message is the raw error body or the I/O
        // message.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                onFailure(result);
            }
        });
    }
}
