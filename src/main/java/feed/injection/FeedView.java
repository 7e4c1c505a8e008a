/*
 * Calls the feed presenter makes back into the screen: row updates by position, video playback,
 * appending fetched entries, detail display, and errors.
 */
package feed.injection;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;

import java.util.List;

public interface FeedView extends app.feed.FeedView {
    void updateEntryAt(int position);

    void playVideo(FileDescriptor fileDescriptor);

    void playYoutubeVideo(FileDescriptor fileDescriptor);

    void appendEntries(List<FeedEntry> entries, int feedType);

    void removeEntryAt(int position);

    void showEntryDetail(FeedEntry entry, Integer typeFeed);

    void showAccessDenied();

    /**
     * forceSync is passed through from requestFeed as given and may be null.
     */
    void showError(Exception exception, int feedType, Boolean forceSync);
}
