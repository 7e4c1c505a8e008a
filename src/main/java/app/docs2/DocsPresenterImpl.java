/*
 * Holds the entries of one parent folder and sends requests to the folder service. refresh and
 * loadMore build an ActionRequest whose action and timestamp depend on the current entries.
 * onSuccess then replaces, appends or merges entries by action, stores the returned details and
 * timestamp, and reloads a cache of per-entry counts from ReplyStore. getDocument lays those
 * cached counts over each entry the view reads. stop saves the entries and releases the
 * repository.
 */
package app.docs2;

import android.util.SparseArray;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import io.realm.OrderedRealmCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import api.client.FolderService;
import app.auth.AuthSession;
import callbacks.DataCallback;
import callbacks.ErrorListener;
import app.realm.Folder;
import models.ActionRequest;
import models.DetailsResponse;
import app.mvp.BasePresenter;
import app.request.AppComponents;
import app.sync.ReplyStore;
import tasks.BackgroundTask;
import util.StringUtils;

public class DocsPresenterImpl
        extends BasePresenter
        implements
            DocsPresenter,
            DataCallback<DetailsResponse, ActionRequest>,
            ErrorListener,
            BackgroundTask.SuccessCallback<AuthSession> {

    private final User user;
    private final FolderService repository;
    private ReplyStore database;
    private DocsView view;
    /**
     * Appended to on SHOW_MORE, replaced whole by GET_FOLDER and by a finished merge.
     */
    private List<Folder> items;
    /**
     * The parent folder. It starts as an id-only Folder from the fragment and is replaced by the
     * response details after each success.
     */
    private Folder document;
    /**
     * Copies of stored entries keyed by id, carrying their new and edited counts. It is created
     * and refilled in updateCache.
     */
    private SparseArray<Folder> cache;
    /**
     * Timestamp from the last response. Refresh requests reuse it when it is set.
     */
    private String parentFolderId;

    public DocsPresenterImpl(
            AppComponents appComponent,
            ReplyStore database,
            FolderService repository) {
        this.user = appComponent.getUser();
        this.repository = repository;
        this.items = new ArrayList<>();
        this.database = database;
        this.parentFolderId = null;
    }

    @Override
    public Folder getDocument(int position) {
        if (items == null) {
            return new Folder();
        }

        final Folder document = items.get(position);
        // Counts are written onto the list entry itself, so they stay in items and are saved by
        // stop.
        final Folder cachedDocument = cache.get(document.getId(), null);
        if (cachedDocument != null) {
            // update counts
            document.setEditedCount(cachedDocument.getEditedCount());
            document.setNewCount(cachedDocument.getNewCount());
        }

        return document;
    }

    @Override
    public void setDocument(Folder document) {
        this.document = document;
    }

    @Override
    public void refresh() {
        // onSuccess, onError or onFailure on this presenter receives the result.
        repository.fetchFolder(buildRequest("REFRESH_FOLDER"), this);
    }

    @Override
    public void onFailure(Exception e) {
        if (view != null) {
            // The empty state is shown only when there are no entries, so a failed page load keeps
            // the rows already shown.
            if (getCount() == 0) {
                view.showEmpty();
            }
            view.hideLoading();
            view.showError(e);
        }
    }

    @Override
    public void loadMore() {
        repository.fetchFolder(buildRequest("SHOW_MORE"), this);
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    /**
     * Runs after each successful response: it rebuilds the count cache, then redraws the view.
     */
    public void onDataChanged(OrderedRealmCollection<Folder> changeSet) {
        updateCache(changeSet);
        if (view != null) {
            if (getCount() == 0) {
                view.showEmpty();
            }
            view.hideLoading();
            view.showDocuments();
        }
    }

    @Override
    public void onItemClick(int position) {
        // clear the cached counts of the clicked item
        final Folder document = getDocument(position);
        cache.delete(document.getId());
        database.deleteAt(document.getId(), null);

        if (view != null) {
            // "PUBLICACAO_CONTEUDO" and "DOCUMENTO" open as documents. Every other type opens as a
            // folder.
            if (document.getType().equalsIgnoreCase("PUBLICACAO_CONTEUDO") ||
                    document.getType().equalsIgnoreCase("DOCUMENTO")) {
                view.openDocument(document);
            } else {
                view.openFolder(document);
            }
        }
    }

    @Override
    public void onResult(AuthSession value) {
        // Stores the session's documents under the user's internal key.
        database.updateAll(value.getDocuments(), user.getUserInternalKey(), null);
    }

    /**
     * Swaps in each new entry at the position of the current entry with the same id. New entries
     * without a match are dropped. For example, [1,2,3] merged with [2',5] gives [1,2',3]. The
     * work runs on a computation thread against a snapshot, and the result is applied on the main
     * thread.
     */
    private void mergeItems(final List<Folder> newItems) {
        final List<Folder> snapshot = new ArrayList<>(items);
        io.reactivex.disposables.Disposable s = io.reactivex.Flowable.fromCallable(new Callable<List<Folder>>() {
            @Override
            public List<Folder> call() throws Exception {
                final List<Folder> copiedItems = new ArrayList<>(snapshot);
                for (Folder newItem : newItems) {
                    for (int i = 0; i < copiedItems.size(); i++) {
                        Folder currentItem = copiedItems.get(i);
                        // getId returns a boxed Integer, so the ids are compared as ints rather
                        // than by reference.
                        if (currentItem.getId().intValue() == newItem.getId().intValue()) {
                            copiedItems.remove(i);
                            copiedItems.add(i, newItem);
                            break;
                        }
                    }
                }

                return copiedItems;
            }
        })
        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new io.reactivex.functions.Consumer<List<Folder>>() {
            @Override
            public void accept(List<Folder> folders) {
                // keep documents appended while the merge was running
                if (items != null && items.size() > snapshot.size()) {
                    folders.addAll(items.subList(snapshot.size(), items.size()));
                }
                items = folders;
                if (view != null) {
                    view.showDocuments();
                }
            }
        });
        // Registered with the presenter's disposables.
        getDisposables().add(s);
    }

    private void updateCache(OrderedRealmCollection<Folder> changeSet) {
        // A null or invalid change set leaves the existing cache as it was.
        if ((changeSet != null) && changeSet.isValid()) {
            if (cache == null) {
                cache = new SparseArray<>();
            }
            // Cleared before refilling, so entries gone from the store lose their counts.
            cache.clear();

            int size = changeSet.size();
            for (int i = 0; i < size; i++) {
                final Folder document = changeSet.get(i);
                if (document.getId() != null) {
                    cache.put(document.getId(), document.copy());
                }
            }
            database.close();
        }
    }

    /**
     * The reference entry is the last one for SHOW_MORE and the first one for REFRESH_FOLDER, and
     * there is none when the list is empty. With no reference entry, or with a root content type
     * of "PUBLICACAO_CONTEUDO", the action becomes GET_FOLDER with an empty timestamp, and
     * onSuccess replaces the whole list. Otherwise REFRESH_FOLDER sends parentFolderId when it is
     * set and the first entry's change date when it is not. SHOW_MORE always sends the last
     * entry's change date.
     */
    private ActionRequest buildRequest(String action) {
        Folder doc = null;
        // if there are items
        if (getCount() > 0) {
            switch (action) {
                case "SHOW_MORE":
                    final int documentPos = getCount() - 1;
                    doc = getDocument(documentPos);
                    break;
                case "REFRESH_FOLDER":
                    doc = getDocument(0);
                    break;
            }
        }

        final ActionRequest actionRequest = new ActionRequest();
        // Needs document set first through setDocument.
        actionRequest.setId(document.getId());
        actionRequest.setToken(user.getToken());

        // If it is a content, request with no timestamp
        if (doc == null || document.getRootContentType().equalsIgnoreCase("PUBLICACAO_CONTEUDO")) {
            actionRequest.setTimestamp("");
            action = "GET_FOLDER";
        } else {
            actionRequest.setTimestamp( StringUtils.isEmpty(parentFolderId) ? doc.getLastChangeDate()
                : parentFolderId );

            if (action.equalsIgnoreCase("SHOW_MORE")) {
                actionRequest.setTimestamp(doc.getLastChangeDate());
            }
        }

        actionRequest.setAction(action);

        return actionRequest;
    }

    @Override
    public void onSuccess(DetailsResponse detailsResponse, ActionRequest actionRequest) {
        // Stored before the switch, so the store query below uses the id from the new details.
        this.document = detailsResponse.getDetails();
        this.parentFolderId = detailsResponse.getTimestamp();

        // update the items according to the action
        switch (actionRequest.getAction()) {
            case "SHOW_MORE":
                // new items are added to the bottom
                items.addAll( detailsResponse.getDocuments() );
                break;
            case "REFRESH_FOLDER":
                // updated items are merged into the current list asynchronously
                mergeItems( detailsResponse.getDocuments() );
                break;
            default:
                // GET_FOLDER, and any other action, replaces the whole list.
                items = detailsResponse.getDocuments();
                break;
        }

        // refresh the cached counts from the database
        final OrderedRealmCollection<Folder> folders = database.queryPage( document.getId() );
        // For REFRESH_FOLDER this redraws before the merge has finished, and the merge redraws
        // again when it is done.
        onDataChanged(folders);
    }

    @Override
    public void attachView(DocsView view) {
        this.view = view;
    }

    @Override
    public void onError(Exception e) {
        // Wraps the error, then shares onFailure's empty-state, loading and error handling.
        onFailure( new Exception(e) );
    }

    @Override
    public void stop() {
        super.stop();
        // The view is cleared first so callbacks arriving after a pause don't touch the fragment.
        // The folder's stored entries are then deleted and replaced with the current items.
        view = null;
        database.deleteAt( document.getId(), null );
        database.saveAll( items, null );
        repository.release();
    }
}
