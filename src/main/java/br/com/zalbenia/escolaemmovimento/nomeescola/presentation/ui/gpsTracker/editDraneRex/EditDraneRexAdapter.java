/*
 * Shows the arrival notices the presenter holds, one row per item. The count and each row's notice
 * are read from the presenter whenever the list asks, so this adapter keeps no copy of its own. A
 * row shows the client's name, or the user's when there is no client, and the entrance's name. The
 * row's cancel button passes the row's current position to the actions.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.editDraneRex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import dranerex.EditGpsActions;
import dranerex.EditGpsPresenter;

/**
 * The user's arrival notices, read from the presenter. A row's cancel goes to the actions with the
 * row's position.
 */
public class EditDraneRexAdapter extends RecyclerView.Adapter<EditDraneRexAdapter.NotificationViewHolder> {

    private final EditGpsPresenter presenter;
    private final EditGpsActions actions;

    public EditDraneRexAdapter(EditGpsPresenter presenter, EditGpsActions actions) {
        this.presenter = presenter;
        this.actions = actions;
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.edit_drane_rex_item, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        // The position indexes the presenter's list directly, so that list must change before the
        // adapter is told of a removal.
        holder.bind(presenter.getItem(position));
    }

    @Override
    public int getItemCount() {
        return presenter.getCount();
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final TextView detailsView;

        NotificationViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.edit_drane_rex_item_name);
            detailsView = itemView.findViewById(R.id.edit_drane_rex_item_details);
            itemView.findViewById(R.id.edit_drane_rex_item_cancel).setOnClickListener(v -> {
                // Read at click time, not bind time, so a row shifted by earlier removals reports
                // where it is now. NO_POSITION, while the row is being removed or laid out, drops
                // the click.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    actions.deleteNotification(position);
                }
            });
        }

        void bind(GpsNotification notification) {
            Context context = itemView.getContext();

            // Falls back to the notice's user when it has no client; with neither, the name is
            // blank.
            EntranceClient person = notification.getClient() != null ? notification.getClient() : notification.getUser();
            nameView.setText(person != null ? person.getName() : "");

            // The entrance name goes into a format string; with no entrance, the details are
            // empty.
            detailsView.setText(notification.getEntrance() != null
                    ? context.getString(R.string.edit_drane_rex_entrance, notification.getEntrance().getName())
                    : "");
        }
    }
}
