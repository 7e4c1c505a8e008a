package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.viewHolders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import callbacks.ItemClickListener;
import images.ImageUtils;

/**
 * One attachment row (layout file_descriptor_item): the file's icon, name and description, a
 * download mark when canDownload is set, and a divider below every row but the last. A click on
 * the row goes to the listener with the adapter position.
 */
public class FeedAttachmentsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Set by subclasses whose rows can be downloaded; it shows the download mark.
     */
    protected boolean canDownload;

    private final ItemClickListener listener;
    private final View iconContainer;
    private final ImageView icon;
    private final TextView iconText;
    private final TextView name;
    private final TextView description;
    private final View downloadMark;
    private final View divider;

    public FeedAttachmentsViewHolder(View view, ItemClickListener listener) {
        super(view);
        this.listener = listener;
        iconContainer = view.findViewById(R.id.file_descriptor_item_icon_container);
        icon = view.findViewById(R.id.file_descriptor_item_icon);
        iconText = view.findViewById(R.id.file_descriptor_item_icon_text);
        name = view.findViewById(R.id.file_descriptor_item_name);
        description = view.findViewById(R.id.file_descriptor_item_description);
        downloadMark = view.findViewById(R.id.file_descriptor_item_download);
        divider = view.findViewById(R.id.file_descriptor_item_divider);
        view.setOnClickListener(this);
    }

    /**
     * position is the file's index among the attachments shown and count their number; the
     * divider shows under every row but the last (a count of 0 shows none).
     */
    public void bindAttachment(FileDescriptor file, int position, int count) {
        // The name falls back to the description, then to the address.
        String title = file.getFileName();
        if (TextUtils.isEmpty(title)) {
            title = TextUtils.isEmpty(file.getDescription()) ? file.getFileUrl() : file.getDescription();
        }
        name.setText(title);

        boolean hasDescription = !TextUtils.isEmpty(file.getDescription()) && !file.getDescription().equals(title);
        description.setText(hasDescription ? file.getDescription() : "");
        description.setVisibility(hasDescription ? View.VISIBLE : View.GONE);

        ImageUtils.loadIcon(file.getUrlIconImage(), file.getFontAwesomeIcon(), title, file.getFileExtension(),
                R.drawable.ic_doc_48dp, -1, icon, iconText, iconContainer, itemView.getContext());

        downloadMark.setVisibility(canDownload ? View.VISIBLE : View.GONE);
        divider.setVisibility(position < count - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
