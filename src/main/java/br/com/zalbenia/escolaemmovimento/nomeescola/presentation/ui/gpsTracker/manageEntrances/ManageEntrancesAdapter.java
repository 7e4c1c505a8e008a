/*
 * Binds each GpsNotification to one row showing the person's name, the class, distance and arrival
 * time, and a released mark. It then picks which of two buttons show and what they send. canManage
 * checks the notice's entrance id against the list passed in, and a row that fails the check hides
 * both buttons. A finished notice shows only an undo-finish button. Any other notice gets a
 * release or undo-release toggle and a finish button, and each tap goes to
 * GpsTrackerPresenter.changeStatus together with the notice.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.manageEntrances;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.gpstracker3.GpsTrackerPresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.EntranceClient;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.ArrayList;
import java.util.List;

import util.StringUtils;

/**
 * Rows of the entrance queue. Each row offers the status changes its notice allows, and only on
 * entrances the user may manage; they go to the presenter's changeStatus.
 */
public class ManageEntrancesAdapter extends RecyclerView.Adapter<ManageEntrancesAdapter.NotificationViewHolder> {

    /**
     * Any action other than LIBERAR, DESFAZER_LIBERACAO and DESFAZER_ENCERRAMENTO finishes the
     * notice.
     */
    private static final String ACTION_RELEASE = "LIBERAR";
    private static final String ACTION_UNDO_RELEASE = "DESFAZER_LIBERACAO";
    private static final String ACTION_FINISH = "ENCERRAR";
    private static final String ACTION_UNDO_FINISH = "DESFAZER_ENCERRAMENTO";

    private final GpsTrackerPresenter presenter;
    /**
     * Shared with the fragment that built this adapter, and may be null, which canManage allows
     * for.
     */
    private final List<Entrance> entrances;
    /**
     * Never null: setNotifications turns a null list into an empty one, so getItemCount returns 0
     * instead of failing.
     */
    private List<GpsNotification> notifications = new ArrayList<>();

    public ManageEntrancesAdapter(GpsTrackerPresenter presenter, List<Entrance> entrances) {
        this.presenter = presenter;
        this.entrances = entrances;
    }

    public void setNotifications(List<GpsNotification> notifications) {
        // Rebinds every row, since the new list may differ in size, order and status from the old
        // one.
        this.notifications = notifications != null ? notifications : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_entrances_item, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        holder.bind(notifications.get(position));
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * A notice whose entrance is not in the list is left to the server to allow.
     */
    private boolean canManage(GpsNotification notification) {
        // The first entrance with a matching id decides the result. A null or false
        // getCanUserManageEntrance gives false, so for example an entrance with id 7 and a null
        // flag hides the buttons on every notice for entrance 7.
        if (entrances != null) {
            for (Entrance entrance : entrances) {
                if (entrance.getId() != null && entrance.getId().equals(notification.getIdEntrance())) {
                    return Boolean.TRUE.equals(entrance.getCanUserManageEntrance());
                }
            }
        }
        return true;
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final TextView detailsView;
        private final TextView releasedView;
        private final Button releaseButton;
        private final Button finishButton;

        NotificationViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.manage_entrances_item_name);
            detailsView = itemView.findViewById(R.id.manage_entrances_item_details);
            releasedView = itemView.findViewById(R.id.manage_entrances_item_released);
            releaseButton = itemView.findViewById(R.id.manage_entrances_item_release);
            finishButton = itemView.findViewById(R.id.manage_entrances_item_finish);
        }

        void bind(GpsNotification notification) {
            EntranceClient client = notification.getClient();
            // Notices with no client fall back to the user, and if both are missing the name is
            // left blank.
            EntranceClient person = client != null ? client : notification.getUser();
            nameView.setText(person != null ? person.getName() : "");

            StringBuilder details = new StringBuilder();
            // With a class name, the details read as class, distance and arrival joined by " · ".
            // Without one they start at the distance, and the arrival part is dropped when its
            // text is empty.
            if (client != null && StringUtils.isNotEmpty(client.getTeamGradeName())) {
                details.append(client.getTeamGradeName()).append(" · ");
            }
            details.append(itemView.getContext().getString(R.string.manage_entrances_distance, notification.getDistance()));
            if (StringUtils.isNotEmpty(notification.getAproximateArrivalTime())) {
                details.append(" · ").append(itemView.getContext().getString(R.string.manage_entrances_arrival, notification.getAproximateArrivalTime()));
            }
            detailsView.setText(details);

            releasedView.setVisibility(notification.getReleased() ? View.VISIBLE : View.GONE);

            // The early return leaves the old listeners on the hidden buttons. The buttons cannot
            // be tapped while gone, and the next manageable bind sets their listeners again.
            if (!canManage(notification)) {
                releaseButton.setVisibility(View.GONE);
                finishButton.setVisibility(View.GONE);
                return;
            }

            // Both stay disabled while a change of this notice is on its way.
            boolean enabled = !notification.isFinishing();
            releaseButton.setEnabled(enabled);
            finishButton.setEnabled(enabled);
            // Made visible again on each bind because a recycled holder may have been hidden by a
            // row the user could not manage.
            finishButton.setVisibility(View.VISIBLE);

            // A finished notice offers only undo-finish, and the release button is hidden whatever
            // its released flag says.
            if (GpsNotification.FINISHED.equals(notification.getStatus())) {
                releaseButton.setVisibility(View.GONE);
                finishButton.setText(R.string.manage_entrances_undo_finish);
                finishButton.setOnClickListener(v -> presenter.changeStatus(notification, ACTION_UNDO_FINISH));
                return;
            }

            // Captured for the listener so the tap sends the opposite of what this bind showed: a
            // released notice sends DESFAZER_LIBERACAO, an unreleased one sends LIBERAR.
            final boolean released = notification.getReleased();
            releaseButton.setVisibility(View.VISIBLE);
            releaseButton.setText(released ? R.string.manage_entrances_undo_release : R.string.manage_entrances_release);
            releaseButton.setOnClickListener(v -> presenter.changeStatus(notification, released ? ACTION_UNDO_RELEASE : ACTION_RELEASE));

            finishButton.setText(R.string.manage_entrances_finish);
            finishButton.setOnClickListener(v -> presenter.changeStatus(notification, ACTION_FINISH));
        }
    }
}
