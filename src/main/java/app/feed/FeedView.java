/*
 * Screen side of the feed flow: a loading state, error display, and the views the presenter opens
 * once a delivery channel, reply or student name is known.
 */
package app.feed;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;

import app.realm.ChildRecord;

public interface FeedView {

    /**
     * title is a string resource id; the presenter passes 0 when it hides the loading state.
     */
    void setLoading(boolean isVisible, boolean isCancelable, int title);

    void showForwardDialog(ChildRecord student, FeedEntry feedEntry);

    void showError(Exception error);

    void showChannel(DeliverChannel channel, FeedEntry feedEntry);

    void showReply(FeedEntry feedEntry);

    void showStudent(String studentName);
}
