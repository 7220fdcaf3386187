package de.cyteria.androidsdk.handlers;

import android.os.Handler;
import android.os.Looper;

/**
 * Default callback executor. Executes callback in Looper of specified Thread.
 */
public class LooperCallbackExecutor implements CallbackExecutor {

    private final Looper looper;

    public LooperCallbackExecutor(Looper looper) {
        this.looper = looper;
    }

    @Override
    public void execute(Runnable task) {
        // Creates a new Handler for each task; tasks posted to the same looper run in posting
        // order.
        Handler handler = new Handler(looper);
        handler.post(task);
    }
}
