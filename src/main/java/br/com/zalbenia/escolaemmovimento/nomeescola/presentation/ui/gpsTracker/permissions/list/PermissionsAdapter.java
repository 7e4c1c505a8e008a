/*
 * Shows GpsUserPermission rows in a RecyclerView, taking the count and each item by position from
 * a PermissionsPresenter and reporting clicks to an ItemClickListener. The row drawing is in the
 * static bindPermission and getTypeName, so other adapters can fill the same permission_item
 * layout without an instance of this one; PermissionsListEntranceAdapter does so. The adapter
 * keeps no list of its own. When the presenter's list changes, its owner has to call a notify
 * method before the rows refresh.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.gpsTracker.permissions.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.permissions2.PermissionsPresenter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsUserPermission;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import callbacks.ItemClickListener;

import images.ImageUtils;

/**
 * Rows of the authorized people. Items come from the presenter, which holds the loaded list; a
 * click goes to the listener with the row's position.
 */
public class PermissionsAdapter extends RecyclerView.Adapter<PermissionsAdapter.PermissionViewHolder> {

    private final PermissionsPresenter presenter;
    private final ItemClickListener listener;

    public PermissionsAdapter(PermissionsPresenter presenter, ItemClickListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the row to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.permission_item, parent, false);
        return new PermissionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionViewHolder holder, int position) {
        // There is no bounds check here: RecyclerView only binds positions below getItemCount,
        // which is the presenter's count.
        holder.bind(presenter.getItem(position));
    }

    @Override
    public int getItemCount() {
        return presenter.getCount();
    }

    /**
     * Shows a permission's person, student and type in a permission_item row; shared by the lists
     * of authorizations.
     */
    public static void bindPermission(View itemView, GpsUserPermission permission) {
        Context context = itemView.getContext();

        TextView nameView = itemView.findViewById(R.id.permission_item_name);
        TextView studentView = itemView.findViewById(R.id.permission_item_student);
        TextView typeView = itemView.findViewById(R.id.permission_item_type);
        ImageView imageView = itemView.findViewById(R.id.permission_item_image);

        // A permission with no user gets an empty name, so a recycled row does not keep the name
        // of the permission it showed before.
        nameView.setText(permission.user != null ? permission.user.name : "");

        // Both branches set the student view's visibility, because a recycled row may still show
        // an earlier permission's student.
        if (permission.student != null && permission.student.name != null) {
            studentView.setText(context.getString(R.string.permission_student, permission.student.name));
            studentView.setVisibility(View.VISIBLE);
        } else {
            studentView.setVisibility(View.GONE);
        }

        typeView.setText(getTypeName(context, permission));

        // With no user the URL is null, and the gray account drawable is passed to loadImage with
        // it.
        ImageUtils.loadImage(permission.user != null ? permission.user.imageUrl : null, imageView,
                ContextCompat.getDrawable(context, R.drawable.ic_account_circle_gray_48dp), context);
    }

    /**
     * The type's name, followed by the reference when there is one.
     */
    public static String getTypeName(Context context, GpsUserPermission permission) {
        // Only the two known constants get a label; a null or any other type yields "".
        String type = GpsUserPermission.TEMPORARY.equals(permission.type)
                ? context.getString(R.string.permission_type_temporary)
                : GpsUserPermission.PERMANENT.equals(permission.type)
                ? context.getString(R.string.permission_type_permanent)
                : "";

        // Example: a temporary permission with reference "A1" yields the temporary label, then " ·
        // ", then the formatted reference. An unknown type with that reference yields the
        // formatted reference alone. A null or empty reference yields only the label, which may be
        // "".
        if (permission.reference != null && !permission.reference.isEmpty()) {
            String reference = context.getString(R.string.permission_reference, permission.reference);
            return type.isEmpty() ? reference : type + " · " + reference;
        }
        return type;
    }

    class PermissionViewHolder extends RecyclerView.ViewHolder {

        PermissionViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                // getAdapterPosition is NO_POSITION while the row is being removed or while a data
                // change has not been laid out yet; such clicks are dropped.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, position);
                }
            });
        }

        void bind(GpsUserPermission permission) {
            bindPermission(itemView, permission);
        }
    }
}
