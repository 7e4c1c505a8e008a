/*
 * Generic presenter contract: attach a view of type V, and stop.
 */
package app.presenters;

public interface Presenter<V> {
    void attachView(V view);
    void stop();
}
