/*
 * Connects the feed screen to a FeedInteractor and a login session. View actions go to the
 * interactor, and the interactor answers through the FeedInteractorCallback methods, which drive
 * the attached FeedView. The entry acted on last is kept so those answers and removeEntry know
 * which entry they concern. Student data comes from the session's login result, requested in the
 * constructor and again in attachView while none has arrived. Callbacks reach the screen only
 * after attachView, and stop detaches the presenter from the session and the interactor.
 */
package app.feed;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import app.di.LoginPresenter;
import app.di.LoginView;
import interactor.FeedInteractor;
import interactor.FeedInteractorCallback;
import home.HomeData;
import app.mvp.BasePresenter;
import app.realm.ChildRecord;

import feed.answer.FeedItem;

public class FeedPresenterImpl extends BasePresenter implements FeedPresenter, FeedInteractorCallback, LoginView {

    private final FeedInteractor interactor;
    private FeedView view;
    /**
     * Last entry passed to openEntry, replyToEntry or a toggle; null until one of them runs.
     */
    private FeedEntry entry;
    private FeedCallback callback;
    /**
     * Set by both login success and login error; attachView starts another login only while this
     * is still null.
     */
    private HomeData studentInfo;
    private LoginPresenter session;
    private User user;

    public FeedPresenterImpl(FeedInteractor interactor, User user, LoginPresenter session) {
        super();
        this.interactor = interactor;
        this.session = session;
        this.user = user;
        // The login listener is only registered in attachView, so this first login may finish
        // before anything here is listening.
        this.session.loginWithUser(user, false);
    }

    @Override
    public void showLoginResult(HomeData targetInfo) {
        this.studentInfo = targetInfo;
    }

    @Override
    public void showVersionStatus(boolean isClosed, String message){

    }


    @Override
    public void openEntry(FeedEntry item, User user) {
        this.entry = item;
        interactor.openEntry(item, user);
    }

    @Override
    public void sendAttachment(FeedItem item, User user) {
        interactor.sendAttachment(item, user);
    }

    @Override
    public void onLoginError(Exception error, HomeData studentInfo) {
        this.studentInfo = studentInfo;
    }

    /**
     * Shows a cancelable loading state with the reply-waiting text; onChannelLoaded,
     * onStudentFieldNeeded or onRequestError hide it again, but onLoadError does not.
     */
    @Override
    public void replyToEntry(FeedEntry item, User user, boolean isSent) {
        this.view.setLoading(true, true, R.string.feed_reply_waiting_view);
        this.entry = item;
        interactor.replyToEntry(item, user, isSent);
    }

    /**
     * Stores item as the current entry, then hands the interactor the negated marked flag through
     * setMarked and, keyed by the user's internal key and the item id, through updateMarked.
     */
    @Override
    public void toggleMarked(final FeedEntry item, final User user) {
        final var key = user.getUserInternalKey();
        this.entry = item;
        interactor.setMarked(item, user, !item.getIsMarked());
        interactor.updateMarked(key, item.getId(), !entry.getIsMarked());
    }

    /**
     * Nothing happens when no view is attached yet.
     */
    @Override
    public void onChannelLoaded(DeliverChannel channel, ChildRecord record, boolean isReply) {
        if (this.view == null) {
            return;
        }

        this.view.setLoading(false, true, 0);

        // Checked in priority order: a reply wins over a forward, so isReply true with a non-null
        // record still shows the reply; isReply false and record null falls through to
        // showChannel.
        if (isReply) {
            this.view.showReply(entry);
        } else if (record != null) {
            this.view.showForwardDialog(record, entry);
        } else {
            this.view.showChannel(channel, entry);
        }
    }

    /**
     * Same pattern as toggleMarked, but the persisted update runs before setFiled and receives the
     * negated flag boxed as a Boolean.
     */
    @Override
    public void toggleFiled(final FeedEntry item, final User user) {
        final var key = user.getUserInternalKey();
        this.entry = item;
        interactor.updateFiled(key, item.getId(), !item.getIsFiled() ? Boolean.TRUE : Boolean.FALSE);
        interactor.setFiled(item, user, !item.getIsFiled());
    }

    @Override
    public void release() {
        interactor.release();
    }

    @Override
    public void attachView(FeedView view) {
        this.view = view;
        interactor.attachCallback(this);
        this.session.setLoginListener(this);
        // Retries the login when no result or error has been stored, for example if the
        // constructor's attempt finished before this listener was set.
        if (studentInfo == null){
            this.session.loginWithUser(user, false);
        }
    }

    @Override
    public void removeEntry() {
        interactor.removeEntry(entry);
    }

    @Override
    public void setFiled(FeedEntry item, User user, boolean isFiled) {
        interactor.setFiled(item, user, isFiled);
    }

    /**
     * Student name is null when no login result or no student is stored; the view receives that
     * null as is.
     */
    @Override
    public void onStudentFieldNeeded() {
        if (this.view == null) {
            return;
        }

        final var name = studentInfo != null && studentInfo.getStudent() != null
                ? studentInfo.getStudent().getStudentFieldName()
                : null;

        this.view.setLoading(false, true, 0);
        this.view.showStudent(name);
    }

    /**
     * Reports the error but leaves any loading state shown.
     */
    @Override
    public void onLoadError(Exception error) {
        if (this.view != null) {
            this.view.showError(error);
        }
    }

    @Override
    public void onRequestError(Exception error) {
        if (this.view == null) {
            return;
        }

        this.view.setLoading(false, true, 0);
        this.view.showError(error);
    }

    @Override
    public void onNothingToShow() {

    }

    /**
     * Clears the session listener so login results stop reaching this presenter; attachView sets
     * it again.
     */
    @Override
    public void stop() {
        super.stop();
        interactor.stop();
        this.session.setLoginListener(null);
    }

    /**
     * Forwarded only when a callback was set; otherwise the completion is dropped.
     */
    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void setMarked(FeedEntry item, User user, boolean isMarked) {
        interactor.setMarked(item, user, isMarked);
    }

    @Override
    public void sendLike(FeedEntry item, User user) {
        interactor.sendLike(item, user);
    }

    @Override
    public void setCallback(FeedCallback callback) {
        this.callback = callback;
    }
}
