/*
 * Is the presenter contract for the detail list. Rows are read through getItemCount,
 * getItemViewType and getItem, clicks come in through onItemClick, and the screen triggers loads
 * and answers.
 */
package app.feed.detail;

import android.view.View;

import app.mvp.BaseView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;

public interface FeedListView extends BaseView<DetailView> {

    void onItemClick(View view, int type, int position);

    Integer getItemViewType(int position);

    void loadEvent(String code);

    void subscribeToInteractions();

    Integer getHeaderCount();

    FeedEntry toFeedEntry(Event event);

    int getListFilesCount();

    void unbind();

    void sendAnswer(String answer);

    void replyToEntry();

    int getItemCount();

    Object getItem(int position);

    boolean isAnswerDateExpired();

    void reloadMissingVideoDescriptor();
}
