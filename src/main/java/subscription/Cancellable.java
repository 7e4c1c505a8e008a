package subscription;

/**
 * Interface to send a signal to a resource to stop its previous work
 **/
public interface Cancellable {
    /**
     * Begins the work that cancel later signals to stop.
     */
    void start();
    void cancel();
}
