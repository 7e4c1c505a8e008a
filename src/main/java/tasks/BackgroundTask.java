package tasks;

/**
 * Callback types of work done off the main thread.
 */
public interface BackgroundTask {

    /**
     * Receives the value the work produced.
     */
    interface SuccessCallback<T> {
        void onResult(T result);
    }
}
