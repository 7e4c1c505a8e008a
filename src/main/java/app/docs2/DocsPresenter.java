/*
 * Contract for the list screen: entries by position, refresh and paging requests, and click
 * handling.
 */
package app.docs2;

import app.realm.Folder;
import app.mvp.BaseView;

public interface DocsPresenter extends BaseView<DocsView> {

    Folder getDocument(int position);

    void setDocument(Folder document);

    void refresh();

    void loadMore();

    int getCount();

    void onItemClick(int position);
}
