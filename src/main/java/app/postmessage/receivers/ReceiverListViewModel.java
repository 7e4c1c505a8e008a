/*
 * Receiver list presenter that is given a fixed list at construction instead of fetching one.
 * loadReceivers sorts that list and publishes it once through the inherited setReceivers.
 */
package app.postmessage.receivers;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import presentation.receivers.BaseReceiverListPresenter;

import io.reactivex.Single;

public final class ReceiverListViewModel extends BaseReceiverListPresenter implements ReceiverListContract {
    private final List<Receiver> receivers2;

    public ReceiverListViewModel(List<? extends Receiver> list) {
        super();
        this.receivers2 = (List<Receiver>) list;
    }

    @Override
    public Single<String> getReceiverNames() {
        return super.getReceiverNames();
    }

    @Override
    public void loadReceivers () {
        List<Receiver> receivers = getReceivers();
        // An already published non-empty list is kept, so repeated calls do no work. A null or
        // empty current list goes on to load.
        if ((receivers != null ? receivers.size() : 0) > 0) {
            return;
        }

        if (receivers2 != null) {
            // sorted by recipient type, then by name
            setReceivers(new ArrayList<>(CollectionsKt.sortedWith(receivers2, ComparisonsKt.compareBy(ReceiverTypeSelector.INSTANCE, ReceiverNameSelector.INSTANCE))));
        } else {
            // A null constructor list is reported as an error carrying no message.
            notifyError(new Exception());
        }
    }
}
