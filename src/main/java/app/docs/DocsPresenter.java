/*
 * Presenter contract for the document screen: loading, reacting to a clicked item, and supplying
 * the adapter's items.
 */
package app.docs;

import android.view.View;

import app.mvp.BaseView;
import app.realm.Attachment2;

public interface DocsPresenter extends BaseView<DocsView> {

    void load();
    void setDocumentId(Integer documentId);
    void onItemClick(int position, View view);

    Integer getCount();
    Attachment2 getItem(int position);
}
