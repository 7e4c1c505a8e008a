/*
 * Holds the list of support requests handed in through setRequisitions and binds one row per
 * ChildRecord, with fallbacks for a missing channel, requester or update date. The list is stored
 * as the same reference, so later changes to it reach the rows only after another setRequisitions
 * or a notify call. A click reports the adapter position, which the listener's owner can turn back
 * into the record with getRequisition.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.support.supports;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.realm.ChildRecord;
import app.requisition.RequisitionFragment;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.List;

import callbacks.ItemClickListener;

/**
 * Rows of the support requests list (layout requisitions_item): channel, description, requester,
 * last change and status. A null list shows no rows; a click reports the row position.
 */
public class RequisitionsAdapter extends RecyclerView.Adapter<RequisitionsAdapter.RequisitionViewHolder> {

    /**
     * Null until the first setRequisitions; getItemCount treats null as an empty list.
     */
    private List<ChildRecord> requisitions;
    private final ItemClickListener listener;

    public RequisitionsAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setRequisitions(List<ChildRecord> requisitions) {
        this.requisitions = requisitions;
        // Every row is redrawn, since old and new lists are not compared.
        notifyDataSetChanged();
    }

    public ChildRecord getRequisition(int position) {
        // No bounds or null check here: callers must pass a position inside the current list.
        return requisitions.get(position);
    }

    @Override
    public int getItemCount() {
        return requisitions == null ? 0 : requisitions.size();
    }

    @Override
    public RequisitionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.requisitions_item, parent, false);
        return new RequisitionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RequisitionViewHolder holder, int position) {
        ChildRecord requisition = getRequisition(position);

        // A request without a channel shows an empty channel line instead of failing.
        holder.channel.setText(requisition.getChannel() != null ? requisition.getChannel().getName() : "");
        holder.description.setText(requisition.getDescription());
        holder.requester.setText(requisition.getRequester() != null ? requisition.getRequester().getName() : "");
        // The last change is shown when present; a null update date falls back to the creation
        // date, e.g. a request never changed shows when it was opened.
        holder.date.setText(requisition.getUpdateDate() != null ? requisition.getUpdateDate() : requisition.getCreationDate());
        // The label text for the status is built by RequisitionFragment from the row's context.
        holder.status.setText(RequisitionFragment.statusLabel(holder.itemView.getContext(), requisition.getStatus()));
    }

    class RequisitionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView channel;
        final TextView description;
        final TextView requester;
        final TextView date;
        final TextView status;

        RequisitionViewHolder(View view) {
            super(view);
            channel = view.findViewById(R.id.requisitions_item_channel);
            description = view.findViewById(R.id.requisitions_item_description);
            requester = view.findViewById(R.id.requisitions_item_requester);
            date = view.findViewById(R.id.requisitions_item_date);
            status = view.findViewById(R.id.requisitions_item_status);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks with no listener, or on a row being removed (NO_POSITION), are ignored.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
