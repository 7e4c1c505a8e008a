/*
 * Renders the scheduling options held by a ScheduleMessageView as recycled RecyclerView rows and
 * forwards row taps, by adapter position, to the listener. The presenter owns the data. The row
 * count and every item are read from it at bind time, so after the presenter changes its items the
 * host must call notifyDataSetChanged before the rows update. Every row reuses one layout with a
 * radio button, a title and a value, and the item's id decides which texts are filled and whether
 * the value is shown.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.dialogs.scheduleMessage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

import app.schedulemessage.ScheduleMessageView;

import callbacks.ItemClickListener;

import receivers.ReceiverQuery;

import util.DateUtils;

/**
 * The three scheduling rows the presenter describes, told apart by their ReceiverQuery id: 3 is
 * "send now" (a radio button, checked while nothing is scheduled), 1 the day and 0 the time of the
 * scheduled sending. Taps go to the listener.
 */
public class ScheduleMessageAdapter extends RecyclerView.Adapter<ScheduleMessageAdapter.ViewHolder> {

    /**
     * Compared against ReceiverQuery.getId(); any id other than these two is bound as the time
     * row.
     */
    private static final int ROW_SEND_NOW = 3;

    private static final int ROW_DATE = 1;

    private final ScheduleMessageView presenter;

    private final ItemClickListener listener;

    public ScheduleMessageAdapter(ScheduleMessageView presenter, ItemClickListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Read from the presenter on each call, so the row count follows whatever the presenter
        // held at the last notify.
        return presenter.getCount();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_option_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ReceiverQuery item = presenter.getItem(position);

        // INVISIBLE rather than GONE keeps the button's space, so titles line up in rows with and
        // without a radio button; the checked state is set either way.
        holder.check.setVisibility(item.isActive() ? View.VISIBLE : View.INVISIBLE);
        holder.check.setChecked(item.isEnabled());

        // The send-now row has no value text, so it returns before the value is made visible again
        // below.
        if (item.getId() == ROW_SEND_NOW) {
            holder.title.setText(R.string.schedule_message_send_now);
            holder.value.setVisibility(View.GONE);
            return;
        }

        // Rows are recycled, so a holder last used for the send-now row arrives with its value
        // GONE and must be shown again here.
        holder.value.setVisibility(View.VISIBLE);
        if (item.getId() == ROW_DATE) {
            holder.title.setText(R.string.schedule_message_date);
            // With no date chosen yet, the row shows the shared choose prompt; otherwise it shows
            // the day as two-digit day and month and four-digit year, separated by slashes.
            holder.value.setText(item.getDate() != null
                    ? DateUtils.formatDate(item.getDate(), "dd/MM/yyyy")
                    : holder.value.getContext().getString(R.string.message_option_choose));
        } else {
            // Both the date row and the time row read the same item.getDate(); here it is shown as
            // 24-hour hours and minutes.
            holder.title.setText(R.string.schedule_message_time);
            holder.value.setText(item.getDate() != null
                    ? DateUtils.formatDate(item.getDate(), "HH:mm")
                    : holder.value.getContext().getString(R.string.message_option_choose));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final RadioButton check;

        final TextView title;

        final TextView value;

        ViewHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.message_option_check);
            title = itemView.findViewById(R.id.message_option_title);
            value = itemView.findViewById(R.id.message_option_value);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns NO_POSITION while the holder is being removed or the
            // adapter is mid-change; such taps are dropped instead of being passed on as -1.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(view, position);
            }
        }
    }
}
