package jalravo;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.Translations;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.receiver.ChooseReceiverAdapter;

import api.client.StudentClassesApi;
import callbacks.ItemClickListener;
import choosereceiver.ChooseReceiverPresenter;
import choosereceiver.ChooseReceiverPresenterImpl;
import presentation.receivers.ReceiverListPresenter;
import presentation.receivers.StudentReceiverPresenter;
import app.repository.ActivityRepository;
import xe.Intrinsics;
import zf.Retrofit;

/**
 * Holds the user, team id, translations and click listener that every provider method shares.
 * translations is passed on to the presenter as given.
 */
public final class ReceiverModule {
    private String teamId;
    private Translations translations;
    private ItemClickListener listener;
    private User user;

    public ReceiverModule(User mUser, Translations translations,
                          String mIdTeam, ItemClickListener mOnItemClickListener) {
        Intrinsics.f(mUser, "mUser");
        Intrinsics.f(mIdTeam, "mIdTeam");
        Intrinsics.f(mOnItemClickListener, "mOnItemClickListener");
        this.user = mUser;
        this.translations = translations;
        this.teamId = mIdTeam;
        this.listener = mOnItemClickListener;
    }

    /**
     * A new ActivityRepository is returned to serve as the StudentClassesApi.
     */
    public final StudentClassesApi provideService(Retrofit retrofit) {
        Intrinsics.f(retrofit, "retrofit");
        return new ActivityRepository(retrofit);
    }

    public final ReceiverListPresenter provideInteractor(StudentClassesApi service) {
        Intrinsics.f(service, "service");
        // Builds a StudentReceiverPresenter tied to this module's user and team id.
        return new StudentReceiverPresenter(service, this.user, this.teamId);
    }

    public final ChooseReceiverPresenter providePresenter(ReceiverListPresenter interactor) {
        Intrinsics.f(interactor, "interactor");
        // The three boolean arguments are fixed for this picker as true, false, false.
        return new ChooseReceiverPresenterImpl(true, false, false, this.translations, interactor);
    }

    public final ChooseReceiverAdapter provideAdapter(ChooseReceiverPresenter presenter) {
        Intrinsics.f(presenter, "presenter");
        // The adapter receives false as its first argument and the module's listener for item
        // clicks.
        return new ChooseReceiverAdapter(false, presenter, this.listener);
    }

}
