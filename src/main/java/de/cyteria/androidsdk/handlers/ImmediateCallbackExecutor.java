package de.cyteria.androidsdk.handlers;

/**
 * Executes callback immediately in calling thread.
 */
public class ImmediateCallbackExecutor implements CallbackExecutor {

    @Override
    public void execute(Runnable task) {
        // Synchronous: the callback runs on the delivering thread, which need not be the UI
        // thread.
        task.run();
    }
}
