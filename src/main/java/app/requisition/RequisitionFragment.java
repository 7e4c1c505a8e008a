package app.requisition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.CommonAnswersDialog;
import app.filepicker.FilePickerPresenter;
import app.filepicker.FilePickerView;
import app.model.ServerResponse;
import app.realm.ChildRecord;
import app.request.JsonMapper;
import base.BaseFragment;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Attachment;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles.FileData;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.images.cropImage.CropImageActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import callbacks.PageListener;

import com.google.gson.JsonObject;

import java.util.List;

import model.comment.CommentEntity;

import org.parceler.Parcels;

import util.Logger;
import util.StringUtils;

/**
 * Details of one support request: the request, its comments (refreshed every 20 seconds while the
 * screen is shown), a reply box with one attachment, and status changes. Subclasses inflate their
 * layout through inflateContent and decide which actions the user gets (updateButtons). The
 * request comes as JSON under EXTRA_REQUISITION. The host receives result code -20 once a comment
 * or a status change was sent.
 */
public abstract class RequisitionFragment extends BaseFragment implements View.OnClickListener, FeedPostView,
        FilePickerView, PageListener {

    public static final String EXTRA_REQUISITION = "EXTRA_REQUISITION";
    public static final String EXTRA_FEED_ENTRY = "EXTRA_FEED_ENTRY";
    private static final int DEFAULT_ANSWERS_DIALOG = 1;

    public BaseRepository presenter;
    public FilePickerPresenter attachmentPresenter;

    protected EditText messageEditText;
    /**
     * The closing label shown when a finished request has no actions left.
     */
    protected TextView statusView;
    protected View attachmentLayout;
    /**
     * The row of the action buttons: the requester's, unless the subclass sets its own.
     */
    protected ViewGroup optionsLayout;

    private ChildRecord requisition;
    /**
     * The feed entry the request is about, when the caller has it; otherwise it is loaded.
     */
    private FeedEntry feedEntry;
    private boolean opened;

    private View replyLayout;
    private View loadingView;
    private View emptyCommentsView;
    private TextView channelView;
    private TextView requestStatusView;
    private TextView peopleView;
    private TextView dateView;
    private TextView feedEntryView;
    private TextView descriptionView;
    private TextView requestAttachmentView;
    private TextView attachmentNameView;
    private View attachmentRemoveButton;
    private RequisitionCommentsAdapter adapter;
    /**
     * The standard answers offered in the dialog, by the dialog's positions.
     */
    private List<ServerResponse> defaultAnswers;

    /**
     * entry may be null.
     */
    public static Bundle createArguments(ChildRecord requisition, FeedEntry entry) {
        Bundle args = new Bundle();
        args.putString(EXTRA_REQUISITION, JsonMapper.getInstance().toJson(requisition));
        if (entry != null) {
            args.putParcelable(EXTRA_FEED_ENTRY, Parcels.wrap(FeedEntry.class, entry));
        }
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requisition = JsonMapper.getInstance().fromJson(requireArguments().getString(EXTRA_REQUISITION),
                ChildRecord.class);
        feedEntry = Parcels.unwrap(requireArguments().getParcelable(EXTRA_FEED_ENTRY));

        DaggerRequisitionComponent.builder()
                .requisitionModule(new RequisitionModule(getUser(), requisition))
                .appComponent(getAppComponent())
                .build()
                .inject(this);
    }

    /**
     * Inflates the subclass's layout and binds the views every details layout has.
     */
    protected View inflateContent(LayoutInflater inflater, ViewGroup container, int layoutRes) {
        View view = inflater.inflate(layoutRes, container, false);

        messageEditText = view.findViewById(R.id.req_details_message_edit);
        statusView = view.findViewById(R.id.req_details_final_status);
        attachmentLayout = view.findViewById(R.id.req_details_attachment_layout);
        replyLayout = view.findViewById(R.id.req_details_reply_layout);
        loadingView = view.findViewById(R.id.req_details_loading);
        emptyCommentsView = view.findViewById(R.id.req_details_comments_empty);
        channelView = view.findViewById(R.id.req_details_channel);
        requestStatusView = view.findViewById(R.id.req_details_status);
        peopleView = view.findViewById(R.id.req_details_people);
        dateView = view.findViewById(R.id.req_details_date);
        feedEntryView = view.findViewById(R.id.req_details_feed_entry);
        descriptionView = view.findViewById(R.id.req_details_description);
        requestAttachmentView = view.findViewById(R.id.req_details_attachment_link);
        attachmentNameView = view.findViewById(R.id.req_details_attachment_name);
        attachmentRemoveButton = view.findViewById(R.id.req_details_attachment_remove);
        optionsLayout = view.findViewById(R.id.requester_options_btn_ln);

        view.findViewById(R.id.req_details_message_send_button).setOnClickListener(this);
        view.findViewById(R.id.req_details_attach_button).setOnClickListener(this);
        attachmentRemoveButton.setOnClickListener(this);

        adapter = new RequisitionCommentsAdapter();
        RecyclerView commentsView = view.findViewById(R.id.req_details_comments);
        commentsView.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentsView.setAdapter(adapter);

        bindRequisition();
        // The comments stored on the device are shown until the server's arrive.
        setComments(presenter.getFeedEntries());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.setView(this);
        attachmentPresenter.setAllowUpload(false);
        attachmentPresenter.attachView(this);
        presenter.startAutoRefresh();

        if (!opened) {
            opened = true;
            // Opening the request marks it read on the device.
            presenter.unmarkEntry(requisition);
            if (feedEntry != null) {
                showFeedEntry(feedEntry);
            } else if (requisition.getMessageId() != null && requisition.getMessageId() > 0) {
                presenter.loadFeedEntries(requisition);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stop();
        attachmentPresenter.stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isInvalidState()) {
            return;
        }
        attachmentPresenter.attachView(this);
        attachmentPresenter.onActivityResult(getContext(), requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.req_details_attach_button) {
            if (presenter.canAttachFile()) {
                attachmentPresenter.launchFilePicker();
            }
        } else if (id == R.id.req_details_attachment_remove) {
            presenter.clearAttachment(0);
        }
    }

    public ChildRecord getRequisition() {
        return requisition;
    }

    public BaseRepository getPresenter() {
        return presenter;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Shows the actions the request allows for this user.
     */
    protected abstract void updateButtons();

    /**
     * The request was cancelled on the server.
     */
    protected abstract void cancelRequisition();

    /**
     * Sends the status (e.g. "CANCELADA"), with an optional comment.
     */
    protected void changeStatus(String status, CommentEntity comment) {
        setLoading(true);
        presenter.sendReply(comment, status);
    }

    /**
     * Sends the typed text as a comment. defaultAnswerId is the standard answer it came from, or
     * -1 for none.
     */
    protected void sendReply(int defaultAnswerId) {
        String text = messageEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showMessage(R.string.error_empty_message);
            return;
        }

        CommentEntity comment = new CommentEntity();
        comment.setText(text);
        comment.updatePositionIndex(requisition.getId());
        comment.updateTypeCode(defaultAnswerId);

        setLoading(true);
        presenter.sendComment(comment);
    }

    /**
     * Opens the reply box; type is the id of the action that asked for it.
     */
    protected void showReplyLayout(int type) {
        replyLayout.setVisibility(View.VISIBLE);
        messageEditText.requestFocus();
    }

    /**
     * Makes every action button visible again with an equal share of its row.
     */
    protected void resetButtons() {
        if (optionsLayout == null) {
            return;
        }
        int margin = getResources().getDimensionPixelSize(R.dimen.req_option_button_margin);
        for (int i = 0; i < optionsLayout.getChildCount(); i++) {
            View button = optionsLayout.getChildAt(i);
            button.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) button.getLayoutParams();
            lp.weight = 1;
            lp.setMargins(margin, margin, margin, margin);
            button.setLayoutParams(lp);
        }
        statusView.setVisibility(View.GONE);
        requestStatusView.setVisibility(View.VISIBLE);
    }

    protected void hideRequestStatus() {
        requestStatusView.setVisibility(View.GONE);
    }

    /**
     * The final label of a cancelled or completed request, in place of its buttons.
     */
    protected void showFinalStatus(boolean cancelled) {
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(cancelled ? R.string.req_cancelled : R.string.req_completed);
    }

    private void bindRequisition() {
        channelView.setText(requisition.getChannel() != null ? requisition.getChannel().getName() : "");
        requestStatusView.setText(statusLabel(requireContext(), requisition.getStatus()));
        descriptionView.setText(requisition.getDescription());
        RequisitionCommentsAdapter.showAttachmentLink(requestAttachmentView, requisition.getAttachmentUrl());
        dateView.setText(requisition.getCreationDate());

        StringBuilder people = new StringBuilder();
        if (requisition.getRequester() != null && StringUtils.isNotEmpty(requisition.getRequester().getName())) {
            people.append(getString(R.string.req_requester, requisition.getRequester().getName()));
        }
        if (requisition.getAttendant() != null && StringUtils.isNotEmpty(requisition.getAttendant().getName())) {
            if (people.length() > 0) {
                people.append('\n');
            }
            people.append(getString(R.string.req_attendant, requisition.getAttendant().getName()));
        }
        peopleView.setText(people);
        peopleView.setVisibility(people.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The label of a status code; an unknown code is shown as it is.
     */
    public static String statusLabel(Context context, String status) {
        if (status == null) {
            return "";
        }
        switch (status) {
            case "AGUARDANDO":
                return context.getString(R.string.req_status_aguardando);
            case "EM_ATENDIMENTO":
                return context.getString(R.string.req_status_em_atendimento);
            case "CONCLUIDA":
                return context.getString(R.string.req_status_concluida);
            case "CANCELADA":
                return context.getString(R.string.req_status_cancelada);
            default:
                return status;
        }
    }

    private void setComments(List<CommentEntity> comments) {
        adapter.setComments(comments);
        emptyCommentsView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void markChanged() {
        if (getActivity() != null) {
            getActivity().setResult(-20);
        }
    }

    //<editor-fold desc="FeedPostView implementation">

    @Override
    public void setLoading(boolean loading) {
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showRequest(ChildRecord request) {
        if (request == null || isInvalidState()) {
            return;
        }
        requisition = request;
        bindRequisition();
        updateButtons();
    }

    /**
     * Refresh errors are only logged; the next refresh tries again.
     */
    @Override
    public void showRequestError(Exception exception) {
        Logger.error(exception);
    }

    @Override
    public void showComments(List<CommentEntity> comments) {
        setLoading(false);
        messageEditText.setText("");
        replyLayout.setVisibility(View.GONE);
        setComments(comments);
        updateButtons();
        markChanged();
    }

    @Override
    public void showRefreshedComments(List<CommentEntity> comments) {
        if (comments != null) {
            setComments(comments);
        }
    }

    @Override
    public void showCommentsError(Exception exception) {
        Logger.error(exception);
    }

    @Override
    public void showSendCommentError(Exception exception) {
        setLoading(false);
        messageHelper.showError(exception);
    }

    /**
     * The channel's standard answers are offered in a dialog; the one picked is sent at once. Unless
     * the channel takes only standard answers, the dialog's first row opens the reply box instead.
     * Without answers the reply box opens.
     */
    @Override
    public void showDefaultAnswers(List<ServerResponse> answers) {
        setLoading(false);
        if (answers == null || answers.isEmpty()) {
            showReplyLayout(0);
            return;
        }
        defaultAnswers = answers;
        JsonObject json = new JsonObject();
        json.addProperty("status", "0");
        json.add("respostasPadroes", JsonMapper.getSerializer().toJsonTree(answers));

        CommonAnswersDialog dialog = CommonAnswersDialog.newInstance(null, DEFAULT_ANSWERS_DIALOG,
                R.string.common_answers_title, R.string.req_send, R.string.message_option_cancel,
                !Boolean.TRUE.equals(requisition.useOnlyStandardAnswers()), json.toString());
        dialog.setCallback(this);
        dialog.show(getChildFragmentManager(), CommonAnswersDialog.class.getSimpleName());
    }

    @Override
    public void showDefaultAnswersError(Exception exception) {
        setLoading(false);
        messageHelper.showError(exception);
    }

    @Override
    public void showFeedEntry(FeedEntry entry) {
        String title = TextUtils.isEmpty(entry.getTitle()) ? entry.getDescription() : entry.getTitle();
        feedEntryView.setText(getString(R.string.req_about_message, title));
        feedEntryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFeedError(Exception exception) {
        Logger.error(exception);
    }

    @Override
    public void showReplySent(List<ChildRecord> requests, String status) {
        setLoading(false);
        if (requests != null) {
            for (ChildRecord request : requests) {
                if (request.getId() != null && request.getId().equals(requisition.getId())) {
                    requisition = request;
                }
            }
        }
        bindRequisition();
        if ("CANCELADA".equals(status)) {
            cancelRequisition();
        } else {
            updateButtons();
        }
        markChanged();
    }

    @Override
    public void showReplyError(Exception exception) {
        setLoading(false);
        messageHelper.showError(exception);
    }

    @Override
    public void showAttachment(Attachment attachment) {
        attachmentNameView.setText(attachment.getName());
        attachmentRemoveButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearAttachmentPreview() {
        attachmentNameView.setText("");
        attachmentRemoveButton.setVisibility(View.GONE);
    }

    //</editor-fold>

    //<editor-fold desc="PageListener implementation (the standard answers dialog)">

    /**
     * A row of the dialog: -1 is the open answer, any other the standard answer at that position.
     */
    @Override
    public void onPageScrolled(int identifier, int position) {
        if (position < 0) {
            showReplyLayout(0);
        } else {
            ServerResponse answer = defaultAnswers.get(position);
            messageEditText.setText(answer.getResponseText());
            sendReply(answer.getResponseId());
        }
    }

    /**
     * The dialog was closed without an answer.
     */
    @Override
    public void onPageSelected(int identifier) {
    }

    //</editor-fold>

    //<editor-fold desc="FilePickerView implementation">

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        if (StringUtils.isIntentAvailable(intent, getActivity())) {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Picked images go through the crop screen, which the host hands back to onActivityResult.
     */
    @Override
    public void showSelectedUri(Uri uri, int requestCode) {
        CropImageActivity.start(getActivity(), uri, requestCode);
    }

    @Override
    public void showFile(FileData fileData) {
        presenter.onFileSelected(fileData);
    }

    @Override
    public void showError(Exception e) {
        messageHelper.showError(e);
    }

    //</editor-fold>
}
