/*
 * Holds the request and click listener given at construction. It builds a presenter from the
 * request, and an adapter from a presenter plus the listener. The request is null-checked in the
 * constructor; the listener is not. Each create call returns a new object, and
 * ScheduleMessageComponent's DoubleCheck providers limit this to one of each per component.
 */
package di.scheduleMessage;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.postMessage.NewsToPostRequest;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.dialogs.scheduleMessage.ScheduleMessageAdapter;

import callbacks.ItemClickListener;

import kotlin.jvm.internal.Intrinsics;

import app.schedulemessage.ScheduleMessageView;
import app.schedulemessage.SchedulePresenter;

public final class ScheduleMessageModule {
    private final NewsToPostRequest newsToPostRequest;
    private final ItemClickListener dependency;

    public ScheduleMessageModule(NewsToPostRequest mNewsToPostRequest, ItemClickListener dependency) {
        Intrinsics.checkNotNullParameter(mNewsToPostRequest, "mNewsToPostRequest");
        this.newsToPostRequest = mNewsToPostRequest;
        // The listener may be null; it is passed unchecked to every adapter built here.
        this.dependency = dependency;
    }

    public final ScheduleMessageAdapter createAdapter(ScheduleMessageView presenter) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");

        return new ScheduleMessageAdapter(presenter, dependency);
    }

    public final ScheduleMessageView createPresenter() {
        // The request is the only state passed to the presenter; the listener goes only to the
        // adapter.
        return new SchedulePresenter(newsToPostRequest);
    }
}
