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

        final String attachmentUrl = comment.getAttachmentUrl();
        if (TextUtils.isEmpty(attachmentUrl)) {
            holder.attachment.setVisibility(View.GONE);
            holder.attachment.setOnClickListener(null);
        } else {
            holder.attachment.setVisibility(View.VISIBLE);
            holder.attachment.setOnClickListener(v -> StringUtils.openInBrowser(v.getContext(), attachmentUrl));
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
