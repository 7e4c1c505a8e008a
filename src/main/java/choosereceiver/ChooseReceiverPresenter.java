package choosereceiver;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources.Translations;

import app.presenters.Presenter;

import io.reactivex.Single;

import presentation.receivers.ReceiverListView;

/**
 * A receiver chooser (classes or students). In single choice a tap picks one receiver and ends the
 * choice; in multiple choice taps select several, ended by confirming. Positions index the list as
 * filtered by name.
 */
public interface ChooseReceiverPresenter extends Presenter<ReceiverListView> {

    void loadReceivers();

    int getCount();

    Receiver getItem(int position);

    /**
     * A tap on the row at position.
     */
    void selectItem(int position);

    void toggleSelectAll();

    void filter(CharSequence text);

    /**
     * The chosen receivers, as the JSON of a ReceiverList.
     */
    Single<String> getSelectedReceivers();

    boolean isSingleChoice();

    boolean isMultipleChoice();

    boolean isSelectAllVisible();

    Translations getTranslations();
}
