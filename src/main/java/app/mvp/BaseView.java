package app.mvp;

/**
 * BaseView is a basic presenter interface in the MVP pattern.
 *
 * @param <V> should be the view type
 */
public interface BaseView<V> {

    /**
     * Stops the current presenter
     */
    void stop();

    /**
     * Attaches the given view to this presenter
     * @param view is the view to attach
     */
    void attachView(V view);

}
