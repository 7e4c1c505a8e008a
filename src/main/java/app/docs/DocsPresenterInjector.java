/*
 * Assigns the presenter directly to the fragment's public field.
 */
package app.docs;

public final class DocsPresenterInjector {

    public static void injectPresenter(DocsFragment fragment, DocsPresenter presenter) {
        fragment.presenter = presenter;
    }
}
