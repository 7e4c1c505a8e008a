/*
 * Lists the compose-message screen in a RecyclerView. Position 0 is the form with recipients,
 * title and body, and each later position p shows attachment p - 1 from the presenter. The
 * presenter supplies the row count and the attachments and receives clicks; the adapter keeps no
 * attachment list of its own. Form updates arrive as Bundle payloads through partial binds, and
 * clearPending asks for a one-time reset of the form at the next bind. Text watchers are detached
 * around every programmatic change and attached again afterwards.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.addMessages;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Attachment;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import postmessage.PostMessagePresenter;

import utils.FileSizeUtils;
import util.StringUtils;

import watcher.FieldTextWatcher;

public class PostMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only the inequality of these view-type ids matters, since onCreateViewHolder treats any
     * value other than the form type as an attachment row.
     */
    private static final int POST_MESSAGE_FIELDS_VIEW = 1060222714;
    private static final int POST_MESSAGE_ATTACHMENT_VIEW = -1478408925;

    private PostMessagePresenter callback;

    /**
     * Boxed and defaulted lazily in the getter: null reads as false, so setClearPending(null) also
     * cancels a pending clear.
     */
    private Boolean clearPending;

    public PostMessagesAdapter(PostMessagePresenter callback) {
        this.callback = callback;
    }

    public Boolean getClearPending() {
        if(clearPending == null) clearPending = false;
        return clearPending;
    }

    public void setClearPending(Boolean clearPending) {
        this.clearPending = clearPending;
    }

    @Override
    public int getItemCount() {
        // The count comes from the presenter unchanged; the adapter adds no extra row for the
        // form, which also takes position 0.
        return this.callback.getAttachmentCount();
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            return POST_MESSAGE_FIELDS_VIEW;
        }
        return POST_MESSAGE_ATTACHMENT_VIEW;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0 && holder instanceof ViewHolder) {
            // A full bind passes null payloads, so only a pending clear is applied before the
            // watchers are reattached.
            bindMessageFields((ViewHolder) holder, null);
        } else if (holder instanceof AttachmentViewHolder) {
            bindAttachment((AttachmentViewHolder) holder, position, null);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The base implementation calls the two-argument onBindViewHolder. A partial bind
        // therefore first runs that full bind, which uses up any pending clear, and then applies
        // the payloads below.
        super.onBindViewHolder(holder, position, payloads);
        if (position == 0 && holder instanceof ViewHolder) {
            bindMessageFields((ViewHolder) holder, payloads);
        } else if (holder instanceof AttachmentViewHolder) {
            bindAttachment((AttachmentViewHolder) holder, position, payloads);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == POST_MESSAGE_FIELDS_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_message_fields_item, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_attachment_item, parent, false);
            return new AttachmentViewHolder(view);
        }
    }

    private void bindAttachment(AttachmentViewHolder holder, int position, List<Object> payloads) {
        // Position 3 reads attachment index 2, skipping the form row; a null attachment leaves the
        // row as it was.
        Attachment attach = this.callback.getAttachment(position - 1);
        if (attach == null) {
            return;
        }
        Context context = holder.mThumbNail.getContext();
        // Only the image type gets a thumbnail; every other type shows the generic attachment icon
        if (attach.type.hashCode() == -2131921294) {
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(context).load(attach.getUri()).apply(options).into(holder.mThumbNail);
            // Visibility is set in both branches because holders are recycled between image and
            // non-image attachments.
            holder.mThumbNail.setVisibility(View.VISIBLE);
            holder.mImageIconType.setImageResource(R.drawable.ic_photo_white_24dp);
        } else {
            holder.mImageIconType.setImageResource(R.drawable.ic_attachment_white_24dp);
            holder.mThumbNail.setVisibility(View.GONE);
        }
        holder.mAttachmentNameTxv.setText(attach.getName());
        holder.mAttachmentSizeTxv.setText(FileSizeUtils.formatSize(context.getResources(), attach.getSize()));
    }

    /**
     * Fills the form from clearPending and from the Bundle payloads, if the first is one. The watchers
     * are detached first so these programmatic setText calls are not reported back as user edits.
     */
    private void bindMessageFields(ViewHolder holder, List<Object> payloads) {
        //Remove the listeners before changing the fields; they are added again at the end
        holder.mMessageBody.removeTextChangedListener(holder.bodyWatcher);
        holder.mTitleMessage.removeTextChangedListener(holder.titleWatcher);

        Context context = holder.mMessageBody.getContext();

        // The clear runs once: the flag is reset here, and the receiver count label is hidden
        // along with the emptied fields.
        if (this.getClearPending()) {
            holder.mToList.setText("");
            holder.mMessageBody.setText("");
            holder.mTitleMessage.setText("");
            this.setClearPending(false);
            holder.mNumberSelectedReceiverTxv.setVisibility(View.GONE);
        }

        // The Bundle payloads are applied merged, later values over earlier ones. Without a Bundle
        // first, the bind only applies a pending clear and reattaches the watchers.
        if (payloads == null || payloads.size() <= 0 || !(payloads.get(0) instanceof Bundle)) {
            holder.mMessageBody.addTextChangedListener(holder.bodyWatcher);
            holder.mTitleMessage.addTextChangedListener(holder.titleWatcher);
            return;
        }

        Bundle fields = new Bundle();
        for (Object payload : payloads) if (payload instanceof Bundle) fields.putAll((Bundle) payload);
        // Recipients change only when this flag is true, so a payload carrying just
        // EXTRA_CHANGE_RECIPIENTS is ignored; a missing recipient string reads as empty.
        if (fields.getBoolean("EXTRA_SHOULD_CHANGE_RECIPIENTS", false)) {
            final String recipients = fields.getString("EXTRA_CHANGE_RECIPIENTS", "");
            holder.mToList.setText(recipients);
            // The count of receivers not visible on the first line is shown only when it is
            // positive; zero hides the label.
            final int missing = this.countMissingReceivers(holder, context, recipients);
            if (missing > 0) {
                holder.mNumberSelectedReceiverTxv.setText(context.getString(R.string.receivers_count, missing));
                holder.mNumberSelectedReceiverTxv.setVisibility(View.VISIBLE);
            } else {
                holder.mNumberSelectedReceiverTxv.setVisibility(View.GONE);
            }
        }

        final String body = fields.getString("EXTRA_MESSAGE_BODY", null);
        // A missing or empty body leaves the field as it is, so a payload cannot blank it; only a
        // pending clear can. The cursor is placed after the new text.
        if (!TextUtils.isEmpty(body)) {
            holder.mMessageBody.setText(body);
            holder.mMessageBody.setSelection(body.length());
        }

        final String title = fields.getString("EXTRA_MESSAGE_TITLE", null);
        // Titles follow the same rule as the body: an empty title is ignored and the cursor moves
        // to the end.
        if (!TextUtils.isEmpty(title)) {
            holder.mTitleMessage.setText(title);
            holder.mTitleMessage.setSelection(title.length());
        }

        //Again adding listeners
        holder.mMessageBody.addTextChangedListener(holder.bodyWatcher);
        holder.mTitleMessage.addTextChangedListener(holder.titleWatcher);
    }

    /**
     * Counts the receivers hidden beyond the first visible line of the recipients text.
     * getLineVisibleEnd(0) gives the character offset where that line ends, and the
     * comma-separated names before it are counted. Example: recipients "A, B, C, D" with the first
     * line ending at offset 5 give "A, B,", which splits into 2 names because trailing empty parts
     * are dropped; with 4 receivers the result is 2. Empty recipients, or a name count not below
     * the presenter's count, return 0.
     */
    private int countMissingReceivers(ViewHolder holder, Context context, String recipients) {
        if(StringUtils.isNotEmpty(recipients)) {
            // Before the view has a layout the limit is 0, so the prefix is empty and splits into
            // one empty name; 4 receivers would then report 3.
            final int lineLimit = holder.mToList.getLayout() != null
                    ? holder.mToList.getLayout().getLineVisibleEnd(0)
                    : 0;

            final String rawReceivers = recipients.substring(0, lineLimit);
            final String[] users = rawReceivers.split(",");
            if (users.length < this.callback.getReceiverCount())
                return (this.callback.getReceiverCount() - users.length);
        }

        return 0;
    }

    /**
     * Holds the single form row, which is created only for position 0.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.add_students_button)
        public ImageButton mAddUsersButton;
        @BindView(R.id.post_message_to_edit)
        public TextView mToList;
        @BindView(R.id.post_message_title)
        public EditText mTitleMessage;
        @BindView(R.id.post_message_body)
        public EditText mMessageBody;
        @BindView(R.id.post_message_selected_users_number)
        public TextView mNumberSelectedReceiverTxv;

        /**
         * Both watchers are created once per holder and reused across binds, which lets
         * bindMessageFields remove and re-add the same instances; their keys match the Bundle keys
         * read there.
         */
        public FieldTextWatcher bodyWatcher;
        public FieldTextWatcher titleWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            final Context context = mAddUsersButton.getContext();

            // The tinted icon goes into the title field's right-hand drawable slot; the other
            // three slots are null.
            mTitleMessage.setCompoundDrawablesWithIntrinsicBounds(null, null, StringUtils.tintDrawable(
                    androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_news_white_24dp),
                    androidx.core.content.ContextCompat.getColor(context, R.color.choose_receiver_text_color)), null);

            mAddUsersButton.setImageDrawable(StringUtils.tintDrawable(
                    androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_add_receivers_white_24dp),
                    StringUtils.getAccentColor(context)));

            bodyWatcher = new FieldTextWatcher(PostMessagesAdapter.this, mMessageBody, 0, "EXTRA_MESSAGE_BODY");
            titleWatcher = new FieldTextWatcher(PostMessagesAdapter.this, mTitleMessage, 0, "EXTRA_MESSAGE_TITLE");
        }

        @OnClick(R.id.add_students_button)
        public void onClickAddReceivers() {
            // Clicks do nothing when the adapter has no presenter.
            if (PostMessagesAdapter.this.callback == null) return;
            PostMessagesAdapter.this.callback.showTranslations();
        }

        @OnClick(R.id.post_message_to_edit)
        public void onClickEditReceivers() {
            if(PostMessagesAdapter.this.callback == null) return;
            PostMessagesAdapter.this.callback.openRecipientsPicker();
        }
    }

    public class AttachmentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.attach_image_thumbnail)
        public ImageView mThumbNail;
        @BindView(R.id.attach_icon_file_type)
        public ImageView mImageIconType;
        @BindView(R.id.attach_remove_button)
        public ImageView mRemoveAttachmentView;
        @BindView(R.id.attach_name_txv)
        public TextView mAttachmentNameTxv;
        @BindView(R.id.attach_size_txv)
        public TextView mAttachmentSizeTxv;

        public AttachmentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.attach_remove_button)
        public void onClickRemoveAttachment() {
            // Subtracting one from the adapter position gives the attachment index, matching the
            // mapping in bindAttachment.
            PostMessagesAdapter.this.callback.removeAttachment(getAdapterPosition() - 1);
        }
    }

}
