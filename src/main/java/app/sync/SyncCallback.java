/*
 * Reports a store operation's outcome: onSuccess, or onError with its cause.
 */
package app.sync;

public interface SyncCallback {

    void onSuccess();

    void onError(Throwable throwable);
}
