/*
 * Holds the user, translations, selection mode and click listener, and turns them into the objects
 * the receiver chooser needs. Its create methods form a chain: createService wraps Retrofit,
 * createInteractor uses that service, createPresenter uses the interactor, and createAdapter uses
 * the presenter. The factories in this package call them in that order through
 * DaggerChooseReceiverComponent.
 */
package app.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.Translations;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.receiver.ChooseReceiverAdapter;

import choosereceiver.ChooseReceiverPresenter;
import choosereceiver.ChooseReceiverPresenterImpl;

import api.client.UserClassesApi;

import app.repository.RequestRepository;

import retrofit2.Retrofit;

import receivers2.ReceiverListPresenter;
import receivers2.ReceiverListView;

import callbacks.ItemClickListener;

public final class ChooseReceiverModule {

    private User user;
    
    private Translations translations;

    private final boolean allowMultiple;
    
    private ItemClickListener clickListener;

    public ChooseReceiverModule(User mUser, Translations translations, boolean allowMultiple, ItemClickListener mOnItemClickListener) {
        this.user = mUser;
        this.translations = translations;
        this.allowMultiple = allowMultiple;
        this.clickListener = mOnItemClickListener;
    }

    /**
     * The first constructor argument is always false here, whatever allowMultiple is.
     */
    public ChooseReceiverAdapter createAdapter(ChooseReceiverPresenter presenter) {
        return new ChooseReceiverAdapter(false, presenter, clickListener);
    }

    public ReceiverListView createInteractor(UserClassesApi service) {
        return new ReceiverListPresenter(service, this.user);
    }

    /**
     * The two flags are complementary: allowMultiple true gives (false, true, false), false gives
     * (true, false, false).
     */
    public ChooseReceiverPresenter createPresenter(ReceiverListView interactor) {
        return new ChooseReceiverPresenterImpl(!allowMultiple, allowMultiple, false, translations, interactor);
    }

    /**
     * Each call wraps the given Retrofit in a new RequestRepository.
     */
    public UserClassesApi createService(Retrofit retrofit) {
        return new RequestRepository(retrofit);
    }
}
