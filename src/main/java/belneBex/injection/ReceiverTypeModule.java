/*
 * Keeps one Translations instance and passes it to every presenter it builds.
 */
package belneBex.injection;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.Translations;

import belneBex.presenter.ReceiverTypePresenter;
import belneBex.presenter.ReceiverTypePresenterImpl;

public final class ReceiverTypeModule {

    private final Translations translations;

    public ReceiverTypeModule(Translations translations){

        this.translations = translations;
    }

    /**
     * Returns a new ReceiverTypePresenterImpl on each call and caches nothing, so callers that
     * need one shared presenter must keep the result.
     */
    public final ReceiverTypePresenter providePresenter(){
        return new ReceiverTypePresenterImpl(this.translations);
    }
}
