/*
 * Callbacks the presenter uses to redraw the list screen and navigate from it.
 */
package app.docs2;

import app.realm.Folder;

public interface DocsView {

    void showError(Exception e);

    void hideLoading();

    void openFolder(Folder doc);

    void openDocument(Folder doc);

    void showDocuments();

    void showEmpty();

}
