package de.cyteria.androidsdk.handlers;

import android.os.Looper;

import de.cyteria.androidsdk.OpenIdConfiguration;
import de.cyteria.androidsdk.exceptions.DiscoverException;

/**
 * Receives the result of the discover operation.
 */
public abstract class DiscoverAsyncResponseHandler {

    /**
     * Decides which thread runs onSuccess and onFailure.
     */
    private final CallbackExecutor executor;

    /**
     * Posts callbacks to the main looper, so they run later on the UI thread and never inside the
     * HTTP callback.
     */
    public DiscoverAsyncResponseHandler() {
        this.executor = new LooperCallbackExecutor(Looper.getMainLooper());
    }

    /**
     * Uses specific {@link CallbackExecutor} to execute callback.
     *
     * @param executor the {@link CallbackExecutor} to use to execute callback.
     */
    public DiscoverAsyncResponseHandler(CallbackExecutor executor) {
        // With ImmediateCallbackExecutor the callbacks run synchronously on the thread that
        // delivered the result.
        this.executor = executor;
    }

    /**
     * Override this method to retrieve discover operation success.
     *
     * @param result containing calculated Authorization and End Session EndPoint as well as all Public Keys, by processing the Discover Endpoint data.
     */
    public abstract void onSuccess(final OpenIdConfiguration result);

    /**
     * Override this method to retrieve discover operation errors.
     *
     * @param exception corresponding to the error that occurred.
     */
    public abstract void onFailure(final DiscoverException exception);

    /**
     * Method called internally to post the result of the discover operation.
     *
     * @param result The result of the discover operation.
     * @see #onSuccess(OpenIdConfiguration)
     */
    public void onSuccessPosted(final OpenIdConfiguration result) {
        // Hands the result to the executor instead of calling onSuccess directly, because OkHttp
        // delivers responses on its own background threads.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                onSuccess(result);
            }
        });
    }

    /**
     * Method called internally to post the result of a failed discover operation.
     *
     * @param result the exception corresponding to the error.
     * @see #onFailure(DiscoverException)
     */
    public void onFailurePosted(final DiscoverException result) {
        // Failures can come from the discovery request or from the follow-up key set request.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                onFailure(result);
            }
        });
    }
}
