/*
 * Fetches one document through FolderService with the user's token and the set document id, stores
 * the response and serves its items to the adapter. The class is its own fetch callback, so both
 * success and error update the attached view when there is one. Row clicks are dispatched by
 * type-name hash to view actions, and image rows first build a gallery list off the main thread.
 * stop detaches the view, calls the base stop and releases the repository.
 */
package app.docs;

import android.util.Pair;
import android.view.View;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import api.client.FolderService;
import app.mvp.BasePresenter;
import app.realm.Attachment2;
import callbacks.Callback;
import models.DocumentResponse;
import models.TokenHolder;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class DocsPresenterImpl extends BasePresenter implements DocsPresenter, Callback<DocumentResponse> {

    private final FolderService repository;
    private final User user;
    private Integer documentId;
    private DocumentResponse data;
    private DocsView view;

    public DocsPresenterImpl(User user, FolderService repository) {
        this.user = user;
        this.repository = repository;
        this.data = new DocumentResponse();
    }

    private void openImageGallery(final Attachment2 attachment, final View animationView) {
        // Scans the items on the computation scheduler and delivers the result on the main thread;
        // the disposable is added to the base presenter's set.
        io.reactivex.disposables.Disposable disposable = io.reactivex.Flowable.fromCallable(new Callable<Pair<Integer, String[]>>() {

            @Override
            public Pair<Integer, String[]> call() {
                List<String> urls = new ArrayList<String>();
                String[] urlsArray = null;
                int position = 0;

                if (getCount() > 0) {
                    String url = attachment.getUrl();

                    for (Attachment2 a : data.getDocument().getItems()) {
                        if (!StringUtils.isEmpty(a.getUrl())) {
                            // Collects each item with a non-empty URL that isImage reports as an
                            // image or whose type matches IMAGEM. The position is the clicked
                            // URL's index in this filtered list: for items [image A, file, image
                            // B] with B clicked, the urls are [A, B] and the position is 1. A
                            // repeated URL makes the last match win, and no match leaves the
                            // position at 0.
                            if (a.isImage() || a.getType().matches("IMAGEM")) {
                                urls.add(a.getUrl());

                                if (a.getUrl().contentEquals(url))
                                    position = urls.size() - 1;
                            }
                        }
                    }
                }
                urlsArray = new String[urls.size()];
                urlsArray = urls.toArray(urlsArray);
                return new Pair<>(position, urlsArray);
            }

        }).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Pair<Integer, String[]>>() {
            @Override
            public void accept(Pair<Integer, String[]> value) {
                // The view may have been detached while the scan was running.
                if (view != null)
                    view.showImageGallery(value.second, value.first, animationView);
            }
        });

        getDisposables().add(disposable);
    }

    @Override
    public void load() {
        TokenHolder holder = new TokenHolder();
        holder.setToken(user.getToken());
        // setDocumentId must be called first, or the request carries a null id.
        holder.setId(documentId);
        repository.fetchDocument(holder, this);
    }

    @Override
    public void setDocumentId(Integer documentId) {
        this.documentId = documentId;
    }

    // Dispatches on the hash code of the attachment type name
    @Override
    public void onItemClick(int position, View animationView) {
        Attachment2 attachment = getItem(position);

        switch (attachment.getType().hashCode()) {
            case 62421679:
                // For this hash, an image falls through to the gallery case below, a PDF is
                // downloaded, and any other file is opened.
                if (!attachment.isImage()) {
                    if (attachment.isPdf()) {
                        view.downloadFile(attachment);
                    } else {
                        view.openAttachment(attachment);
                    }
                    break;
                }
            case -2131921294:
                openImageGallery(attachment, animationView);
                break;
            case 2336762:
                // This hash copies the URL to the clipboard instead of opening it.
                view.copyText(attachment.getUrl());
                break;
            case -577873174:
                // Links are taken from the content field, not from the URL.
                view.openLink(attachment.getContent());
                break;
            case -208408801:
                view.playYoutubeVideo(attachment.getUrl());
                break;
            case 162188608:
                view.openVideo(attachment.getUrl());
                break;
        }
    }

    @Override
    public void onSuccess(DocumentResponse response) {
        data = response;
        if(view != null) {
            // The empty view is shown before hideLoading, and refreshList still runs when the list
            // is empty.
            if (getCount() == 0)
                view.showEmptyView();
            view.hideLoading();
            view.refreshList();
        }
    }

    @Override
    public Integer getCount() {
        return data != null ? data.getDocument().getItems().size() : 0;
    }

    @Override
    public Attachment2 getItem(int position) {
        // A position at or past the count yields a new empty Attachment2 instead of throwing.
        return data != null && getCount() > position ? data.getDocument().getItems().get(position) : new Attachment2();
    }

    @Override
    public void attachView(DocsView view) {
        this.view = view;
    }

    @Override
    public void onError(Exception error) {
        if(view != null) {
            if (getCount() == 0)
                view.showEmptyView();
            view.hideLoading();
            // The error is wrapped in a new Exception before it is handed to the view.
            view.showError(new Exception(error));
        }
    }

    @Override
    public void stop() {
        // The view is cleared first so that no callback reaches it during teardown.
        this.view = null;
        super.stop();

        repository.release();
    }
}
