package subscription;

/**
 * Interface to request a disposing of resources
 **/

public interface Disposable extends Cancellable {

    /**
     * Releases held resources. Implementations also carry start and cancel from Cancellable.
     */
    void dispose();
}
