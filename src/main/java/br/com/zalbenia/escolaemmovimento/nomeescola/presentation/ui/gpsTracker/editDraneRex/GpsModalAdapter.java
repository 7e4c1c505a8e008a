/*
 * Shows the ways of arriving from TrackerOption.getEntranceOptions in one list and marks the row
 * whose modal option equals the current modal string. A tap on an unmarked row only hands that
 * option to EditGpsActions.sendModal; the mark stays where it was until setModal is called with
 * the new value and the list rebinds.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.editDraneRex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.TrackerOption;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

import dranerex.EditGpsActions;

import java.util.List;

/**
 * The ways of arriving (TrackerOption.getEntranceOptions: on foot, by car), the current one
 * marked. Choosing another goes to the actions; the mark moves once setModal says it was sent.
 */
public class GpsModalAdapter extends RecyclerView.Adapter<GpsModalAdapter.ModalViewHolder> {

    /**
     * Read once when the adapter is built, so the row count and order stay fixed for its lifetime.
     */
    private final List<TrackerOption> options = TrackerOption.Companion.getEntranceOptions();
    private final EditGpsActions actions;
    /**
     * May be null, and then no row is marked, since equals returns false for a null argument.
     */
    private String modal;

    public GpsModalAdapter(String modal, EditGpsActions actions) {
        this.modal = modal;
        this.actions = actions;
    }

    /**
     * Marks the modal now in use.
     */
    public void setModal(String modal) {
        this.modal = modal;
        // Rebinds every row because two rows change at once: the one that loses the mark and the
        // one that gains it.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ModalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gps_modal_item, parent, false);
        return new ModalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ModalViewHolder holder, int position) {
        holder.bind(options.get(position));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    class ModalViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iconView;
        private final TextView nameView;
        private final ImageView selectedView;

        ModalViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.gps_modal_item_icon);
            nameView = itemView.findViewById(R.id.gps_modal_item_name);
            selectedView = itemView.findViewById(R.id.gps_modal_item_selected);
        }

        void bind(TrackerOption option) {
            iconView.setImageResource(option.getIconRes());
            nameView.setText(option.getNameRes());

            // Worked out at bind time and captured by the click listener, so a tap on the marked
            // row sends nothing until the next bind.
            final boolean selected = option.getModalOption().equals(modal);
            selectedView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            // Set again on each bind so that a recycled holder never keeps the listener of the
            // option it showed before.
            itemView.setOnClickListener(v -> {
                if (!selected) {
                    actions.sendModal(option.getModalOption());
                }
            });
        }
    }
}
