/*
 * Injection entry point that gives a DocsFragment its presenter.
 */
package app.docs2;

public interface DocsComponent {
    void inject(DocsFragment instance);
}
