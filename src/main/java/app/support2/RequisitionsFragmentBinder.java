/*
 * Static injectors for RequisitionsFragment, each writing one dependency straight into a field.
 * setRequisitionsPresenter sets eventStore, setSupportPresenter sets feedPresenter and
 * setAttachmentPresenter sets childStore.
 */
package app.support2;

import app.feed.FeedPresenter;
import app.sync.ChildStore;
import app.sync.EventStore;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.supports.RequisitionsFragment;

public final class RequisitionsFragmentBinder {
    public static void setRequisitionsPresenter(RequisitionsFragment target, EventStore eventStore) {
        target.eventStore = eventStore;
    }

    public static void setSupportPresenter(RequisitionsFragment target, FeedPresenter feedPresenter) {
        target.feedPresenter = feedPresenter;
    }

    public static void setAttachmentPresenter(RequisitionsFragment target, ChildStore childStore) {
        target.childStore = childStore;
    }
}
