/*
 * For one send run: onLoadStarted first, then onLoadFinished and onComplete, or onLoadFailed if
 * the request fails, or onError if deleting the sent interactions fails.
 */
package interactions;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;

import app.realm.ChildRecord;

/**
 * Receives the progress of the interactions an InteractionsPresenter sends.
 */
public interface InteractionsView {

    void onChannelDelivered(DeliverChannel channel, ChildRecord student, boolean isAllStudents);

    void onError(Exception exception);

    void onLoadStarted();

    void onLoadFinished();

    void onComplete();

    void onLoadFailed(Exception exception);
}
