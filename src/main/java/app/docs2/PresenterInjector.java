/*
 * Sets the fragment's public presenter field. DocsComponentImpl calls it during injection.
 */
package app.docs2;

public final class PresenterInjector {

    public static void injectPresenter(DocsFragment instance, DocsPresenter presenter) {
        instance.presenter = presenter;
    }
}
