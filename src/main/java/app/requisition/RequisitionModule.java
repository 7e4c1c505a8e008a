/*
 * Keeps a user and a ChildRecord fixed at construction and hands both to each FeedPostPresenter it
 * builds, along with the services and stores passed to that call. The file picker presenter
 * depends only on the upload API.
 */
package app.requisition;

import api.client.FeedService;
import api.client.FileUploadApi;
import api.client.SolicitationService;
import app.filepicker.FilePickerPresenter;
import app.filepicker.FilePickerPresenterImpl;
import app.realm.ChildRecord;
import app.sync.ChildStore;
import app.sync.EventStore;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

/**
 * Holds the user and the request of one details screen; the presenter it provides works on them.
 */
public class RequisitionModule {

    private final User user;
    private final ChildRecord requisition;

    public RequisitionModule(User user, ChildRecord requisition) {
        this.user = user;
        this.requisition = requisition;
    }

    /**
     * Each call builds a new FeedPostPresenter, typed as BaseRepository. The store and service
     * arguments are passed on in a different order from the one they arrive in.
     */
    public BaseRepository provideFeedRepository(SolicitationService postService, EventStore repository,
                                                ChildStore messageRepository, FeedService feedService) {
        return new FeedPostPresenter(user, requisition, postService, repository, feedService, messageRepository);
    }

    public FilePickerPresenter provideFilePickerPresenter(FileUploadApi fileUploadApi) {
        return new FilePickerPresenterImpl(fileUploadApi);
    }
}
