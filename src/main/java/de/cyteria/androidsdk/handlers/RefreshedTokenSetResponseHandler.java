package de.cyteria.androidsdk.handlers;

import android.os.Looper;

import de.cyteria.androidsdk.exceptions.EndpointCallbackException;
import de.cyteria.androidsdk.tokens.TokenSet;

/**
 * Receives the result of a token set refresh.
 */
public abstract class RefreshedTokenSetResponseHandler{

    /**
     * Decides which thread runs onSuccess and onFailure.
     */
    private final CallbackExecutor executor;

    /**
     * Posts callbacks to the main looper, so they run later on the UI thread.
     */
    public RefreshedTokenSetResponseHandler() {
        this.executor = new LooperCallbackExecutor(Looper.getMainLooper());
    }

    /**
     * Uses specific {@link CallbackExecutor} to execute callback.
     *
     * @param executor the {@link CallbackExecutor} to use to execute callback.
     */
    public RefreshedTokenSetResponseHandler(CallbackExecutor executor) {
        // With ImmediateCallbackExecutor the callbacks run synchronously on the thread that
        // finishes the refresh.
        this.executor = executor;
    }

    /**
     * Override this method to retrieve endpoint call success.
     *
     * @param tokenSet containing all token information obtained from validating the authorization grant.
     * @param updated {@code true} if token set was updated during refresh.
     */
    public abstract void onSuccess(TokenSet tokenSet, boolean updated);

    /**
     * Override this method to retrieve endpoint call errors.
     *
     * @param exception corresponding to the error that occurred.
     */
    public abstract void onFailure(EndpointCallbackException exception);

    /**
     * Method called internally to post the result of the refresh operation.
     *
     * @param tokenSet The result of the refresh operation.
     * @param updated {@code true} if token set was updated during refresh.
     *
     * @see #onSuccess(TokenSet, boolean)
     */
    public void onSuccessPosted(final TokenSet tokenSet, final boolean updated) {
        // Both arguments are captured together, so the callback sees the token set with the
        // updated flag that belongs to it.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                onSuccess(tokenSet, updated);
            }
        });
    }

    /**
     * Method called internally to post the result of a failed refresh operation.
     *
     * @param result the exception corresponding to the error.
     *
     * @see #onFailure(EndpointCallbackException)
     */
    public void onFailurePosted(final EndpointCallbackException result) {
        // Same hand-off for failures of the refresh.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                onFailure(result);
            }
        });
    }
}
