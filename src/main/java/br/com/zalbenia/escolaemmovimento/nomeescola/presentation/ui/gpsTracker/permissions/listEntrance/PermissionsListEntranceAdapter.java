/*
 * A second adapter over the permission_item layout, backed by a PermissionsListContract instead of
 * a PermissionsPresenter. Rows are drawn by PermissionsAdapter.bindPermission, so both lists look
 * the same. Clicks go straight to the contract with the row's position.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.listEntrance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.gps.PermissionsListContract;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.list.PermissionsAdapter;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

/**
 * Rows of the authorized people, read from the presenter; a click goes to the presenter, which
 * tells the view which permission was chosen.
 */
public class PermissionsListEntranceAdapter extends RecyclerView.Adapter<PermissionsListEntranceAdapter.PermissionViewHolder> {

    private final PermissionsListContract presenter;

    public PermissionsListEntranceAdapter(PermissionsListContract presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.permission_item, parent, false);
        return new PermissionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionViewHolder holder, int position) {
        // The holder has no bind method; the static helper fills holder.itemView directly.
        PermissionsAdapter.bindPermission(holder.itemView, presenter.getItem(position));
    }

    @Override
    public int getItemCount() {
        return presenter.getCount();
    }

    class PermissionViewHolder extends RecyclerView.ViewHolder {

        PermissionViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // Clicks on a row whose position is NO_POSITION, one being removed or still
                // waiting for layout, are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    presenter.onItemClicked(position);
                }
            });
        }
    }
}
