/*
 * Binds the answer-settings options held by a NewsAnswerView to recycled RecyclerView rows and
 * reports taps, by adapter position, to the listener. All row data is read from the presenter at
 * bind time, so changes appear only after the host calls notifyDataSetChanged. Every row shares
 * one layout of radio button, title and value. The item's id picks which texts are filled and
 * whether the value is shown.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.dialogs.typeAnswer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

import app.news.NewsAnswerView;

import callbacks.ItemClickListener;

import receivers.ReceiverQuery;

import util.DateUtils;

/**
 * The answer settings rows the presenter describes, told apart by their ReceiverQuery id: 0 is the
 * answer type (its label in the name), 2 a deadline choice (a radio button; classId days, 0 for no
 * deadline) and 1 a deadline on a chosen day. Taps go to the listener.
 */
public class ConfigTypeAnswerAdapter extends RecyclerView.Adapter<ConfigTypeAnswerAdapter.ViewHolder> {

    /**
     * Any id other than these two falls to the default branch and is bound as the chosen-date row.
     */
    private static final int ROW_ANSWER_TYPE = 0;

    private static final int ROW_DAYS = 2;

    private final NewsAnswerView presenter;

    private final ItemClickListener listener;

    public ConfigTypeAnswerAdapter(NewsAnswerView presenter, ItemClickListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return presenter.getCount();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_option_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ReceiverQuery item = presenter.getItem(position);
        // Taken from the row's own view, so the strings and plurals below resolve against that
        // view's context.
        Context context = holder.title.getContext();

        // INVISIBLE keeps the radio button's space, so titles stay aligned across rows that have
        // no button.
        holder.check.setVisibility(item.isActive() ? View.VISIBLE : View.INVISIBLE);
        holder.check.setChecked(item.isEnabled());

        switch (item.getId()) {
            // Each branch sets the value's visibility because a recycled holder may come from a
            // days row, where the value was hidden.
            case ROW_ANSWER_TYPE:
                holder.title.setText(R.string.type_answer_title);
                holder.value.setVisibility(View.VISIBLE);
                holder.value.setText(item.getName());
                break;
            case ROW_DAYS:
                // A null classId counts as 0. For example, classId 3 picks the plural form for 3
                // and fills the placeholder with 3; 0 or a negative count shows the no-deadline
                // title instead.
                int days = item.getClassId() != null ? item.getClassId() : 0;
                holder.title.setText(days > 0
                        ? context.getResources().getQuantityString(R.plurals.type_answer_days, days, days)
                        : context.getString(R.string.type_answer_no_deadline));
                holder.value.setVisibility(View.GONE);
                break;
            default:
                // With no date chosen yet the row shows the shared choose prompt; otherwise it
                // shows the day as dd/MM/yyyy.
                holder.title.setText(R.string.type_answer_other_date);
                holder.value.setVisibility(View.VISIBLE);
                holder.value.setText(item.getDate() != null
                        ? DateUtils.formatDate(item.getDate(), "dd/MM/yyyy")
                        : context.getString(R.string.message_option_choose));
                break;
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
            // Taps that land while the holder has no adapter position report NO_POSITION and are
            // ignored.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(view, position);
            }
        }
    }
}
