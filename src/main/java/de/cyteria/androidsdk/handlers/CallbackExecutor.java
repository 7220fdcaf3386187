package de.cyteria.androidsdk.handlers;

/**
 * Handles execution of callback tasks on the calling side.
 */
public interface CallbackExecutor {

    /**
     * @param task the task to execute.
     */
    void execute(Runnable task);
}
