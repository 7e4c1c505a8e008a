/*
 * Factory methods for the receiver-chooser graph. They use the user, translations, team id and
 * click listener fixed at construction. Each method takes the previous one's output: Retrofit
 * becomes the service, the service becomes the interactor, the interactor becomes the presenter,
 * and the presenter becomes the adapter. Every call creates a new object, so reuse is left to the
 * caller.
 */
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
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;

public final class ReceiverModule {
    private String teamId;
    private Translations translations;
    private ItemClickListener listener;
    private User user;

    public ReceiverModule(User mUser, Translations translations,
                          String mIdTeam, ItemClickListener mOnItemClickListener) {
        // Translations is the only argument not checked here. It may be null and is passed on as
        // it is to the presenter.
        Intrinsics.checkNotNullParameter(mUser, "mUser");
        Intrinsics.checkNotNullParameter(mIdTeam, "mIdTeam");
        Intrinsics.checkNotNullParameter(mOnItemClickListener, "mOnItemClickListener");
        this.user = mUser;
        this.translations = translations;
        this.teamId = mIdTeam;
        this.listener = mOnItemClickListener;
    }

    public final StudentClassesApi provideService(Retrofit retrofit) {
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        // The service object is an ActivityRepository built on the given Retrofit.
        return new ActivityRepository(retrofit);
    }

    public final ReceiverListPresenter provideInteractor(StudentClassesApi service) {
        Intrinsics.checkNotNullParameter(service, "service");
        // The interactor gets the stored user and team id together with the service.
        return new StudentReceiverPresenter(service, this.user, this.teamId);
    }

    public final ChooseReceiverPresenter providePresenter(ReceiverListPresenter interactor) {
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        return new ChooseReceiverPresenterImpl(true, false, false, this.translations, interactor);
    }

    public final ChooseReceiverAdapter provideAdapter(ChooseReceiverPresenter presenter) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        // The adapter receives false as its first argument and the module's one click listener,
        // which is shared by every adapter built here.
        return new ChooseReceiverAdapter(false, presenter, this.listener);
    }

}
