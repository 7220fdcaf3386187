package de.cyteria.androidsdk.handlers;

import android.os.Looper;

import de.cyteria.androidsdk.exceptions.EndpointCallbackException;
import de.cyteria.androidsdk.tokens.TokenSet;

/**
 * Receives the token set obtained from the token endpoint.
 */
public abstract class TokenSetResponseHandler {

    /**
     * Decides which thread runs onSuccess and onFailure.
     */
    private final CallbackExecutor executor;

    /**
     * Posts callbacks to the main looper, so they run later on the UI thread.
     */
    public TokenSetResponseHandler() {
        this.executor = new LooperCallbackExecutor(Looper.getMainLooper());
    }

    /**
     * Uses specific {@link CallbackExecutor} to execute callback.
     *
     * @param executor the {@link CallbackExecutor} to use to execute callback.
     */
    public TokenSetResponseHandler(CallbackExecutor executor) {
        // With ImmediateCallbackExecutor the callbacks run synchronously on the delivering thread.
        this.executor = executor;
    }

    /**
     * Override this method to retrieve endpoint call success.
     *
     * @param tokenSet containing all token information obtained from validating the authorization grant.
     */
    public abstract void onSuccess(TokenSet tokenSet);

    /**
     * Override this method to retrieve endpoint call errors.
     *
     * @param exception corresponding to the error that occurred.
     */
    public abstract void onFailure(EndpointCallbackException exception);

    /**
     * Method called internally to post the result of the endpoint call.
     *
     * @param tokenSet The result of the endpoint call.
     *
     * @see #onSuccess(TokenSet)
     */
    public void onSuccessPosted(final TokenSet tokenSet) {
        // Hands the token set over instead of calling onSuccess directly, because the HTTP
        // callback runs on a background thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                onSuccess(tokenSet);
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
        // Same hand-off for failures.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                onFailure(result);
            }
        });
    }
}
