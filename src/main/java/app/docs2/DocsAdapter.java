/*
 * Shows a folder's entries as RecyclerView rows. The adapter keeps no list of its own: the row
 * count and each row's Folder are read from the presenter at bind time, so the presenter's list
 * must change before the adapter is notified. Each holder fills the title, description, icon,
 * badge or see-more marker and date from one Folder. It passes taps, with the row's adapter
 * position, to the ItemClickListener.
 */
package app.docs2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.Date;

import callbacks.ItemClickListener;
import app.realm.Folder;
import util.DateUtils;
import images.ImageUtils;
import util.StringUtils;

public class DocsAdapter extends RecyclerView.Adapter<DocsAdapter.DocViewHolder> {

    /**
     * Receives row taps and may be null; onClick then ignores the tap.
     */
    private ItemClickListener listener;
    /**
     * The only data source. getItemCount and onBindViewHolder both read it, so the count and the
     * entries always come from the same list.
     */
    private DocsPresenter presenter;

    public DocsAdapter(DocsPresenter presenter, ItemClickListener listener) {
        this.listener = listener;
        this.presenter = presenter;
    }

    @Override
    public DocsAdapter.DocViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        final View docItemView = inflater.inflate(R.layout.doc_item, parent, false);

        return new DocViewHolder(docItemView);
    }

    @Override
    public void onBindViewHolder(DocViewHolder holder, int position) {
        // getDocument also copies the cached new and edited counts onto the entry, which the badge
        // below reads.
        final Folder doc = presenter.getDocument(position);
        holder.bind(doc);
    }

    @Override
    public int getItemCount() {
        return presenter.getCount();
    }

    public class DocViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        TextView description;
        ImageView icon;
        TextView iconText;
        View iconContainer;
        View badge;
        View seeMore;
        TextView author;
        TextView date;
        /**
         * URL last passed to ImageUtils.loadIcon by this holder. Holders are recycled, so it lets
         * a rebind with the same URL skip reloading the icon.
         */
        String lastImageUrl;

        public DocViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.doc_item_title);
            description = itemView.findViewById(R.id.doc_item_description);
            icon = itemView.findViewById(R.id.doc_item_icon);
            iconText = itemView.findViewById(R.id.doc_item_icon_text);
            iconContainer = itemView.findViewById(R.id.doc_item_icon_rl);
            badge = itemView.findViewById(R.id.doc_badge);
            seeMore = itemView.findViewById(R.id.doc_item_see_more);
            author = itemView.findViewById(R.id.doc_item_author);
            date  = itemView.findViewById(R.id.doc_item_date);
            lastImageUrl = null;

            // The whole row is the click target, and the holder handles it.
            itemView.setOnClickListener(this);
        }

        /**
         * Replaces the view's layout params with new WRAP_CONTENT params placed right of the icon
         * container and left of the show-more view, centered vertically on request. Any rules this
         * view had from the layout file are dropped.
         */
        private void layoutDescription(TextView view, boolean centerVertical) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.RIGHT_OF, R.id.doc_item_icon_rl);
            params.addRule(RelativeLayout.LEFT_OF, R.id.doc_show_more_view);
            if (centerVertical) {
                params.addRule(RelativeLayout.CENTER_VERTICAL);
            }
            view.setLayoutParams(params);
        }

        public void bind(final Folder document) {
            Context context = icon.getContext();
            title.setText(document.getName());
            description.setText(document.getDescription());

            // A fallback glyph is picked by type only when there is neither a font icon nor an
            // image URL. Types other than "DOCUMENTO" and "PASTA" keep the original empty value.
            String unicode = document.getFontAwesomeIcon();
            if (TextUtils.isEmpty(unicode) && TextUtils.isEmpty(document.getImageUrl())) {
                if ("DOCUMENTO".equalsIgnoreCase(document.getType())) {
                    unicode = context.getResources().getString(R.string.fa_file_o);
                } else if ("PASTA".equalsIgnoreCase(document.getType())) {
                    unicode = context.getResources().getString(R.string.fa_folder);
                }
            }

            // Loads unless both the previous and the new URL are non-empty and equal when case is
            // ignored. For example, a previous "a.png" and a new "A.png" keep the current icon,
            // while a previous null always loads.
            if (StringUtils.isEmpty(lastImageUrl) ||
                    StringUtils.isEmpty(document.getImageUrl()) ||
                    !lastImageUrl.equalsIgnoreCase(document.getImageUrl())) {
                lastImageUrl = document.getImageUrl();
                ImageUtils.loadIcon(
                        document.getImageUrl(),
                        unicode,
                        document.getName(),
                        document.getPresentationText(),
                        R.drawable.ic_doc_48dp,
                        -1,
                        icon,
                        iconText,
                        iconContainer,
                        context
                );
            }

            // Badge and see-more are mutually exclusive. The badge wins when either count is above
            // zero.
            if (document.getNewCount() > 0 || document.getEditedCount() > 0) {
                badge.setVisibility(View.VISIBLE);
                seeMore.setVisibility(View.GONE);
            } else {
                badge.setVisibility(View.GONE);
                seeMore.setVisibility(View.VISIBLE);
            }

            // the date is shown only for documents outside published content
            if(document.getType().equalsIgnoreCase("DOCUMENTO")
                    && ! document.getRootContentType().equalsIgnoreCase("PUBLICACAO_CONTEUDO")
                    ) {
                date.setVisibility(View.VISIBLE);
                try {
                    // Parses "yyyy-MM-dd HH:mm:ss" and shows "dd/MM HH:mm". Any exception from
                    // parsing or formatting blanks the text instead of failing the bind.
                    Date parsedDate = DateUtils.parse(document.getLastChangeDate(), "yyyy-MM-dd HH:mm:ss");
                    String formattedDate = DateUtils.format(parsedDate, "dd/MM HH:mm");
                    date.setText(formattedDate);
                } catch(Exception ex){
                    date.setText("");
                }
            } else {
                date.setVisibility(View.GONE);
            }
            // When there is no description the title is the only text in the row, so it is
            // centered vertically.
            layoutDescription(title, TextUtils.isEmpty(document.getDescription()));
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The fragment forwards the position to presenter.onItemClick, which resolves it
                // against the same list the adapter shows.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
