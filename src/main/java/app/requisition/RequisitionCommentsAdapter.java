package app.requisition;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.ArrayList;
import java.util.List;

import model.comment.CommentEntity;
import util.StringUtils;

/**
 * Comments of a support request (layout requisition_comment_item): author, text, a link to the
 * attachment when there is one, and the date. The user's own comments get another background.
 */
public class RequisitionCommentsAdapter extends RecyclerView.Adapter<RequisitionCommentsAdapter.CommentViewHolder> {

    private final List<CommentEntity> comments = new ArrayList<>();

    /**
     * Replaces the rows; null shows none.
     */
    public void setComments(List<CommentEntity> comments) {
        this.comments.clear();
        if (comments != null) {
            this.comments.addAll(comments);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.requisition_comment_item, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        final CommentEntity comment = comments.get(position);

        holder.author.setText(comment.getAuthorValue() != null ? comment.getAuthorValue().getName() : "");
        holder.text.setText(comment.getCommentText());
        holder.date.setText(comment.getCreatedAt());
        holder.itemView.setBackgroundResource(comment.getCreatedByUserOrFalse()
                ? R.color.support_comment_mine : R.color.support_comment_other);

        showAttachmentLink(holder.attachment, comment.getAttachmentUrl());
    }

    /**
     * The "Ver anexo" link of a comment or of the request itself: shown when there is a file, and
     * it opens the file's address.
     */
    static void showAttachmentLink(TextView link, final String attachmentUrl) {
        if (TextUtils.isEmpty(attachmentUrl)) {
            link.setVisibility(View.GONE);
            link.setOnClickListener(null);
        } else {
            link.setVisibility(View.VISIBLE);
            link.setOnClickListener(v -> StringUtils.openInBrowser(v.getContext(), attachmentUrl));
        }
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {

        final TextView author;
        final TextView text;
        final TextView attachment;
        final TextView date;

        CommentViewHolder(View view) {
            super(view);
            author = view.findViewById(R.id.req_comment_author);
            text = view.findViewById(R.id.req_comment_text);
            attachment = view.findViewById(R.id.req_comment_attachment);
            date = view.findViewById(R.id.req_comment_date);
        }
    }
}
