/*
 * Abstract fragment that shows a feed entry's details and acts as the view for a FeedListView
 * presenter. A subclass supplies the list adapter through getFeedAdapter, and setPresenter must be
 * called before the fragment resumes. The presenter is attached in onResume, stopped in onPause
 * and unbound when the dialog is cancelled. Presenter callbacks either redraw single adapter rows
 * or open other screens: video, PDF and YouTube players, the calendar, links, documents and
 * support requests. User taps on list items are sent back to the presenter's onItemClick.
 */
package app.feed2;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import app.feed.detail.DetailView;
import app.feed.detail.FeedListView;
import app.menu.navigation.MenuNavigator;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Client;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.channel.DeliverChannel;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.details.FeedDetailsAdapter;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.showPdf.ShowPdfActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.addSupport.CreateSupportActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.details.RequisitionDetailsActivity;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.supports.RequisitionsFragment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.video.VideoPlayerActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import app.realm.ChildRecord;

import com.google.android.youtube.player.YouTubeApiServiceUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import feed.injection.FeedItemListener;

import utils.CalendarHelper;
import util.StringUtils;

import base.BaseFragment;

import java.util.Calendar;
import java.util.List;

/**
 * Screen that show news and handles user replies and interaction.
 */
public abstract class FeedDetailsFragment extends BaseFragment implements DetailView, FeedItemListener {

    protected List<Client> clients;
    /**
     * Set through setPresenter. The lifecycle and callback methods dereference it without a null
     * check, so it must be set before onResume runs.
     */
    protected FeedListView presenter;

    protected Integer selectedPosition;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        presenter.unbind();
    }

    @Override
    public void setLoading(boolean loading) { }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching on every resume pairs with stop() in onPause, so the presenter drives this
        // view only while the fragment is resumed.
        presenter.attachView(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        showProgressDialog(false, true, R.string.feed_reply_waiting_view);
        presenter.stop();
    }

    /**
     * Each method below calls this again instead of keeping a reference, so a subclass may return
     * whichever adapter it currently holds.
     */
    public abstract FeedDetailsAdapter getFeedAdapter();

    @Override
    public void refreshList() {
        FeedDetailsAdapter adapter = getFeedAdapter();
        adapter.clear();
        showProgress(false);
    }

    @Override
    public void showSendAnswerError(Exception error) {
        showProgress(false);
        showSnackbarRes(R.string.details_save_error_answer);
        // The row at index getHeaderCount(), the first one after the headers, is the row redrawn
        // for answer changes here, in onAnswerUpdated and in showAnswer. With 2 headers that is
        // position 2.
        getFeedAdapter().notifyItemChanged(this.presenter.getHeaderCount());
    }

    @Override
    public void onAnswerSaved() {
        FeedDetailsAdapter adapter = getFeedAdapter();
        adapter.setLoadingVisible(false);
    }

    @Override
    public void showReply(FeedEntry entry) {
        RequisitionsFragment.open(getActivity(), entry, Boolean.TRUE);
    }

    @Override
    public void onAnswerUpdated() {
        showProgress(false);
        FeedDetailsAdapter adapter = getFeedAdapter();
        adapter.notifyItemChanged(this.presenter.getHeaderCount());
    }

    /**
     * Sends the typed text as an answer. The call is ignored while uiHelper reports that it is
     * processing. Once the presenter reports that the answer date has passed, an expiry alert is
     * shown instead and nothing is sent.
     */
    @Override
    public void showInfoMessage(String text) {
        if (uiHelper.isProcessing())
            return;

        if (presenter.isAnswerDateExpired())
            messageHelper.showAlert(getString(R.string.details_event_is_expired), null, null);
        else {
            // A non-cancelable progress message with empty text is shown before sending.
            // showSendAnswerError and onAnswerUpdated later call showProgress(false).
            showProgress("", Boolean.FALSE);
            presenter.sendAnswer(text);
        }
    }

    @Override
    public void showStudent(String string) {
        // An empty or missing name is replaced by the generic client string, so the format
        // argument of the alert text is never blank.
        String text;
        if (StringUtils.isEmpty(string))
            text = getString(R.string.error_no_clients_support_channel_feed, getString(R.string.error_no_clients_support_client));
        else
            text = getString(R.string.error_no_clients_support_channel_feed, string);

        messageHelper.showAlert(text, null, null);
    }

    @Override
    public void showChannel(final DeliverChannel channel, final FeedEntry entry) {
        CreateSupportActivity.start(getActivity(), channel, entry, true);
    }

    @Override
    public void showAnswer(String message, Boolean answer) {
        // Both arguments are ignored. Only the answer row is redrawn from the adapter's current
        // data.
        FeedDetailsAdapter adapter = getFeedAdapter();
        adapter.notifyItemChanged(this.presenter.getHeaderCount());
    }

    @Override
    public void openImageGallery(String[] urls, int position, View view) {
        uiHelper.openImageGallery(urls, position, view);
    }

    public void setPresenter(FeedListView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showReplySent() {
        // The interactions row, which shows the reply, is the last one: with 5 items position 4
        // is refreshed.
        getFeedAdapter().notifyItemChanged(presenter.getItemCount() - 1);
    }

    @Override
    public void openVideo(FileDescriptor video) {
        // Returns without action while the fragment is detached, because the player is started
        // from the host activity.
        if (getActivity() == null)
            return;
        VideoPlayerActivity.Companion.start(getActivity(), video);
    }

    @Override
    public void openPdf(FileDescriptor pdf) {
        if (getActivity() != null)
            ShowPdfActivity.start(getActivity(), pdf);
    }

    @Override
    public void showForwardDialog(ChildRecord client, FeedEntry entry) {
        RequisitionDetailsActivity.start(getActivity(), client, entry, true);
    }

    @Override
    public void showError(Exception error) {
        uiHelper.log(error);
    }

    @Override
    public void openEvent(Event event) {
        // Asks for confirmation before adding the event to the calendar. The negative listener
        // does nothing, so declining adds nothing.
        messageHelper.showConfirmation(R.string.ask_add_to_calendar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addEventToCalendar(event);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) { }
        });
    }

    /**
     * A null event shows an error confirmation instead. An event without a final date gets an end
     * equal to its begin, so it is added as a zero-length entry at the initial date.
     */
    public void addEventToCalendar(Event event) {
        if (event == null) {
            messageHelper.showConfirmation(R.string.error, null, null);
            return;
        }
        Calendar begin = Calendar.getInstance();
        Calendar end = Calendar.getInstance();

        begin.setTime(event.getInitialDate());
        end.setTime(event.getFinalDate() != null ? event.getFinalDate() : event.getInitialDate());

        // If the fragment has been detached by the time the user confirms, the event is silently
        // not added.
        if (getActivity()!=null) {
            CalendarHelper.addEvent(getActivity(),
                    begin,
                    end,
                    event.getTitle(),
                    event.getDescription(), event.getPlace());
        }

    }

    @Override
    public void openLink(String link, boolean internal) {
        // Internal links open through MenuNavigator with the FALSE flag. All other links go to the
        // device browser.
        if (internal)
            MenuNavigator.openUrl(getActivity(), link, Boolean.FALSE);
        else
            StringUtils.openInBrowser(getContext(), link);
    }

    @Override
    public void openDocument(int documentId) {
        MenuNavigator.openDocumentDetail(getActivity(), documentId);
    }

    @Override
    public void showLoadError(Exception error) {
        showProgress(false);
        uiHelper.log(error);
        // Every load error is logged, but the no-connection message appears only when no network
        // is available.
        if (!StringUtils.isNetworkAvailable(getContext()))
            showMessage(R.string.no_connection);
    }

    @Override
    public void showProgress() {
        FeedDetailsAdapter adapter = getFeedAdapter();
        // Progress here is a loading row inside the adapter. showProgress(String, Boolean) below
        // shows a message through the base class instead.
        adapter.setLoadingVisible(true);
    }

    @Override
    public void showAttachmentsLoading() {
        showProgress(getResources().getString(R.string.retrieve_files_to_download), Boolean.TRUE);
    }

    @Override
    public void showAttachmentsError(Exception error) {

    }

    @Override
    public void hideProgress() {
        FeedDetailsAdapter adapter = getFeedAdapter();
        adapter.clear();
    }

    @Override
    public void openFile(FileDescriptor file) {
        uiHelper.openFile(file);
    }

    @Override
    public void openYoutubeVideo(FileDescriptor video) {
        if (getActivity() == null)
            return;
        // The standalone YouTube player is used only when the service check returns SUCCESS.
        // Otherwise the video URL is opened through MenuNavigator.
        YouTubeInitializationResult result = YouTubeApiServiceUtil.isYouTubeApiServiceAvailable(getActivity());
        if (result.equals(YouTubeInitializationResult.SUCCESS)) {
            // The video id is extracted from the file URL. Playback starts at 0 ms with autoplay
            // on and lightbox mode off.
            Intent intent = YouTubeStandalonePlayer.createVideoIntent(getActivity(), "YOUR_YOUTUBE_API_KEY", StringUtils.extractYoutubeId(video.getFileUrl()), 0, true, false);
            startActivity(intent);
        } else {
            MenuNavigator.openUrl(getActivity(), video.getFileUrl(), Boolean.FALSE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Custom result code of the support screen: the reply was sent. Reattach the view and
        // show the entry as replied.
        if (resultCode == -20) {
            presenter.attachView(this);
            presenter.replyToEntry();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // A plain click passes -1 as the position argument and the adapter position as the type.
        // onItemAction instead passes the real position and its type.
        this.presenter.onItemClick(view, -1, position);
    }

    @Override
    public void onItemViewClick(View view, int position) {

    }

    @Override
    public void onItemAction(View view, int position, int type) {
        this.presenter.onItemClick(view, position, type);
    }


    private void showSnackbarRes(int resId) {
        // An empty confirm listener is passed, so confirming the alert runs no action.
        final View.OnClickListener confirm = new View.OnClickListener() {
            @Override
            public void onClick(View v) { }

        };
        messageHelper.showAlert(getString(resId), confirm, null);
    }

    /**
     * Always shows the progress message; only the text and the cancelable flag vary between
     * callers.
     */
    private void showProgress(String message, Boolean cancelable) {
        boolean progressVisible = true;

        showProgressMessage(progressVisible, cancelable, message);
    }

}
