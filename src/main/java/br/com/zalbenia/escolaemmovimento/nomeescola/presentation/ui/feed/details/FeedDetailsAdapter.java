/*
 * Turns the presenter's rows for one feed entry or event into list views. The adapter keeps no
 * data of its own: it asks the presenter for the count, each row's type and each row's object, and
 * picks a holder class per type. Holders wire their buttons to action, which reports the
 * presenter's action code with the row's current position to the listener; file rows report plain
 * clicks instead. setLoadingVisible and clear rebind every row after the presenter's state
 * changes.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.feed.details;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.detail.FeedListView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments.FileDescriptor;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.feed.FeedEntry;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.interactions.FeedInteractions;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import feed.answer.FeedItem;
import feed.injection.FeedItemListener;

import images.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import util.DateUtils;

/**
 * The rows of one feed entry or event, as the presenter lists them (FeedListView.getItemViewType:
 * 0 entry, 1 interactions, 2 event, 3 file, 5 html body, 6 loading, 7 web page). Files report
 * plain clicks; the other rows report actions with the presenter's codes: 1 like, 2 reply,
 * 3/4/5/6 answer S/N/T/EC, 7 header image, 8 add to calendar, 11 mark, 12 share, 13 file.
 */
public class FeedDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source of the strings and the context for image loading.
     */
    private final Activity activity;
    /**
     * Owner of the rows; any change to them must be followed by a notify call, since the adapter
     * caches nothing.
     */
    private final FeedListView presenter;
    /**
     * May be null, in which case every click is ignored.
     */
    private final FeedItemListener listener;
    /**
     * Read only by HeaderHolder.bind, so a change takes effect on the next bind.
     */
    private boolean loadingVisible;

    public FeedDetailsAdapter(Activity activity, FeedListView presenter, FeedItemListener listener) {
        this.activity = activity;
        this.presenter = presenter;
        this.listener = listener;
    }

    /**
     * The rows come from the presenter; this drops the drawn ones so they are read again.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    /**
     * Shows or hides the progress of the answer, on the entry or event row.
     */
    public void setLoadingVisible(boolean visible) {
        this.loadingVisible = visible;
        // A full rebind, because the flag is read only when a header row is bound and the header's
        // position is not tracked here.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Delegates to the presenter, so count, types and items agree only if the presenter
        // changes them together before notifying.
        return presenter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return presenter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Entry (0) and event (2) share the header layout, and file (3) and web page (7) share the
        // file layout; loading (6) and any unknown type get a LoadingHolder, which binds nothing.
        switch (viewType) {
            case 0:
            case 2:
                return new HeaderHolder(inflater.inflate(R.layout.feed_details_header_item, parent, false));
            case 1:
                return new InteractionsHolder(inflater.inflate(R.layout.feed_details_interactions_item, parent, false));
            case 5:
                return new HtmlHolder(inflater.inflate(R.layout.feed_details_html_item, parent, false));
            case 3:
            case 7:
                return new FileHolder(inflater.inflate(R.layout.feed_details_file_item, parent, false));
            case 6:
            default:
                return new LoadingHolder(inflater.inflate(R.layout.feed_details_loading_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch needs both the holder and the row object to match; otherwise nothing is
        // bound, as for a loading row.
        Object item = presenter.getItem(position);
        if (holder instanceof HeaderHolder && item instanceof FeedItem) {
            ((HeaderHolder) holder).bind((FeedItem) item);
        } else if (holder instanceof InteractionsHolder && item instanceof FeedInteractions) {
            ((InteractionsHolder) holder).bind((FeedInteractions) item, presenter.getItem(0));
        } else if (holder instanceof HtmlHolder && item instanceof FeedEntry) {
            ((HtmlHolder) holder).bind((FeedEntry) item);
        } else if (holder instanceof FileHolder && item instanceof FileDescriptor) {
            ((FileHolder) holder).bind((FileDescriptor) item);
        }
    }

    private void action(View view, int actionCode, RecyclerView.ViewHolder holder) {
        // The position is read at click time, not captured at bind, so a row that moved since
        // binding reports where it is now; NO_POSITION, while a pending change leaves the row
        // without a place, drops the click.
        int position = holder.getAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onItemAction(view, actionCode, position);
        }
    }

    private static String label(Activity activity, String answer) {
        // Answer codes are compared ignoring case, so "s" and "S" give the same label, and an
        // unknown code is shown as it came; bind calls this only with a non-empty answer.
        if ("S".equalsIgnoreCase(answer)) return activity.getString(R.string.feed_details_answer_yes);
        if ("N".equalsIgnoreCase(answer)) return activity.getString(R.string.feed_details_answer_no);
        if ("T".equalsIgnoreCase(answer)) return activity.getString(R.string.feed_details_answer_maybe);
        if ("EC".equalsIgnoreCase(answer)) return activity.getString(R.string.feed_details_answer_aware);
        return answer;
    }

    /**
     * The top row of both an entry and an event: title, sender or place, date, picture, the answer
     * buttons with the user's answer, and add to calendar.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView sender;
        final TextView date;
        final TextView description;
        final View answerButtons;
        final Button yes;
        final Button no;
        final Button maybe;
        final Button aware;
        final TextView answer;
        final View answerLoading;
        final Button addToCalendar;

        HeaderHolder(View view) {
            super(view);
            image = view.findViewById(R.id.feed_details_image);
            title = view.findViewById(R.id.feed_details_title);
            sender = view.findViewById(R.id.feed_details_sender);
            date = view.findViewById(R.id.feed_details_date);
            description = view.findViewById(R.id.feed_details_description);
            answerButtons = view.findViewById(R.id.feed_details_answer_buttons);
            yes = view.findViewById(R.id.feed_details_answer_yes);
            no = view.findViewById(R.id.feed_details_answer_no);
            maybe = view.findViewById(R.id.feed_details_answer_maybe);
            aware = view.findViewById(R.id.feed_details_answer_aware);
            answer = view.findViewById(R.id.feed_details_answer);
            answerLoading = view.findViewById(R.id.feed_details_answer_loading);
            addToCalendar = view.findViewById(R.id.feed_details_add_calendar);

            // Each button reports its own action code through action with this holder, so the
            // position is looked up only when clicked.
            image.setOnClickListener(v -> action(v, 7, this));
            yes.setOnClickListener(v -> action(v, 3, this));
            no.setOnClickListener(v -> action(v, 4, this));
            maybe.setOnClickListener(v -> action(v, 5, this));
            aware.setOnClickListener(v -> action(v, 6, this));
            addToCalendar.setOnClickListener(v -> action(v, 8, this));
        }

        void bind(FeedItem item) {
            // Dates show day/month/year and 24-hour time in the Brazilian locale; a new formatter
            // is made on every bind.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", new Locale("pt", "BR"));
            // Events show their place where entries show the sender, and always offer add to
            // calendar.
            if (item instanceof Event) {
                Event event = (Event) item;
                title.setText(event.getTitle());
                sender.setText(event.getPlace());
                date.setText(event.getInitialDate() != null ? format.format(event.getInitialDate()) : "");
                description.setText(event.getDescription());
                addToCalendar.setVisibility(View.VISIBLE);
            } else {
                // Any FeedItem that is not an Event is cast to FeedEntry here.
                FeedEntry entry = (FeedEntry) item;
                // An entry with an empty title shows its description as the title.
                title.setText(TextUtils.isEmpty(entry.getTitle()) ? entry.getDescription() : entry.getTitle());
                sender.setText(activity.getString(R.string.feed_message_by, entry.getSender()));
                // The entry date string is parsed as year-month-day, a literal T, then the time; a
                // null result from DateUtils.parseDate leaves the date blank.
                Date entryDate = DateUtils.parseDate(entry.getEntryDate(), "yyyy-MM-dd'T'HH:mm:ss");
                date.setText(entryDate != null ? format.format(entryDate) : "");
                // The html row shows the body instead.
                description.setText(entry.showHtml() ? "" : entry.getDescription());
                description.setVisibility(entry.showHtml() ? View.GONE : View.VISIBLE);
                // Entries offer add to calendar only when they carry an event.
                addToCalendar.setVisibility(entry.getEvent() != null ? View.VISIBLE : View.GONE);
            }

            // A null or empty URL hides the picture, because TextUtils.isEmpty treats both alike.
            if (TextUtils.isEmpty(item.getImageUrl())) {
                image.setVisibility(View.GONE);
            } else {
                image.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(item.getImageUrl(), image, activity);
            }

            String type = item.getTypeAnswer();
            boolean answerable = item.isValidTypeAnswer();
            answerButtons.setVisibility(answerable ? View.VISIBLE : View.GONE);
            // SN: yes or no; EC: aware; a survey adds maybe.
            boolean survey = "ANSWER_TYPE_SURVEY".equalsIgnoreCase(type);
            // This local aware shadows the button field of the same name, which is why the button
            // is reached as this.aware below.
            boolean aware = "EC".equalsIgnoreCase(type);
            // Worked case: an answerable item of type "EC" hides yes and no and shows only the
            // aware button, while type "SN" shows yes and no; maybe follows only the survey type
            // and aware only the EC type, whatever isValidTypeAnswer returns.
            yes.setVisibility(answerable && !aware ? View.VISIBLE : View.GONE);
            no.setVisibility(answerable && !aware ? View.VISIBLE : View.GONE);
            maybe.setVisibility(survey ? View.VISIBLE : View.GONE);
            this.aware.setVisibility(aware ? View.VISIBLE : View.GONE);

            // A stored answer is shown through label; for example "N" becomes the no string inside
            // the your-answer text.
            if (TextUtils.isEmpty(item.getAnswer())) {
                answer.setVisibility(View.GONE);
            } else {
                answer.setVisibility(View.VISIBLE);
                answer.setText(activity.getString(R.string.feed_details_your_answer, label(activity, item.getAnswer())));
            }
            // Every header row takes the adapter-wide flag that setLoadingVisible sets.
            answerLoading.setVisibility(loadingVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The buttons under an entry or event: like, reply, mark, share and file; bind never changes
     * share, which keeps its layout visibility.
     */
    class InteractionsHolder extends RecyclerView.ViewHolder {
        final Button like;
        final Button reply;
        final Button mark;
        final Button share;
        final Button file;

        InteractionsHolder(View view) {
            super(view);
            like = view.findViewById(R.id.feed_details_like_button);
            reply = view.findViewById(R.id.feed_details_reply_button);
            mark = view.findViewById(R.id.feed_details_mark_button);
            share = view.findViewById(R.id.feed_details_share_button);
            file = view.findViewById(R.id.feed_details_file_button);

            like.setOnClickListener(v -> action(v, 1, this));
            reply.setOnClickListener(v -> action(v, 2, this));
            mark.setOnClickListener(v -> action(v, 11, this));
            share.setOnClickListener(v -> action(v, 12, this));
            file.setOnClickListener(v -> action(v, 13, this));
        }

        /**
         * The entry (the first row) gives the mark and filing state.
         */
        void bind(FeedInteractions interactions, Object header) {
            FeedEntry entry = header instanceof FeedEntry ? (FeedEntry) header : null;
            // A null like count shows as 0, and the like text takes the count as its format
            // argument, so 3 likes fill the liked or like string with 3.
            int likes = interactions.getAmountLikes() != null ? interactions.getAmountLikes() : 0;
            like.setVisibility(interactions.getAllowLikeMessage() ? View.VISIBLE : View.GONE);
            like.setText(activity.getString(interactions.getSentLike()
                    ? R.string.feed_details_liked : R.string.feed_details_like, likes));

            reply.setVisibility(interactions.getAllowAnswerMessage() ? View.VISIBLE : View.GONE);
            // A sent reply wins over the server's custom button label, which in turn wins over the
            // default reply text.
            if (interactions.getSentReply()) {
                reply.setText(R.string.feed_details_replied);
            } else if (!TextUtils.isEmpty(interactions.getAnswerBtnMessage())) {
                reply.setText(interactions.getAnswerBtnMessage());
            } else {
                reply.setText(R.string.feed_details_reply);
            }

            mark.setVisibility(interactions.getAllowMarkMessage() ? View.VISIBLE : View.GONE);
            // Boolean.TRUE.equals makes a null mark or filing flag read as false.
            mark.setText(entry != null && Boolean.TRUE.equals(entry.getIsMarked())
                    ? R.string.feed_details_marked : R.string.feed_details_mark);
            // The file button shows only when row 0 is a FeedEntry.
            file.setVisibility(entry != null ? View.VISIBLE : View.GONE);
            file.setText(entry != null && Boolean.TRUE.equals(entry.getIsFiled())
                    ? R.string.feed_details_filed : R.string.feed_details_file);
        }
    }

    /**
     * Renders an entry's HTML body for rows of type 5.
     */
    class HtmlHolder extends RecyclerView.ViewHolder {
        final WebView webView;

        HtmlHolder(View view) {
            super(view);
            webView = view.findViewById(R.id.feed_details_webview);
        }

        void bind(FeedEntry entry) {
            // Base and history URLs are null, and the body string itself is the page, decoded as
            // UTF-8 HTML.
            webView.loadDataWithBaseURL(null, entry.getHtmlDescription(), "text/html", "UTF-8", null);
        }
    }

    /**
     * One attachment row; the whole row is clickable and reports onItemClick rather than an action
     * code.
     */
    class FileHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView description;

        FileHolder(View view) {
            super(view);
            name = view.findViewById(R.id.feed_details_file_name);
            description = view.findViewById(R.id.feed_details_file_description);
            // Same guard as action: a missing listener or a row with no current position ignores
            // the click.
            view.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, position);
                }
            });
        }

        void bind(FileDescriptor file) {
            // A file without a name shows its URL instead, and an empty description hides its
            // view.
            name.setText(TextUtils.isEmpty(file.getFileName()) ? file.getFileUrl() : file.getFileName());
            description.setText(file.getDescription());
            description.setVisibility(TextUtils.isEmpty(file.getDescription()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Static because it uses nothing of the adapter; it only holds the inflated loading layout.
     */
    static class LoadingHolder extends RecyclerView.ViewHolder {
        LoadingHolder(View view) {
            super(view);
        }
    }
}
