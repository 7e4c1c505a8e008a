/*
 * Contract between the receiver list screen and its presenter. Positions passed to get, removeAt
 * and toggleSelection are list indices. BaseReceiverListPresenter leaves loadReceivers to
 * subclasses.
 */
package presentation.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;

import io.reactivex.Single;

import app.presenters.Presenter;

public interface ReceiverListPresenter extends Presenter<ReceiverListView> {
    void toggleSelectAll();

    int getCount();

    void removeAt(int position);

    Receiver get(int position);

    void toggleSelection(int position);

    Single<String> getReceiverNames();

    void loadReceivers();

    void filter(CharSequence filter);
}
