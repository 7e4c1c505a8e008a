/*
 * Binds each row of a receiver list straight from the presenter, which owns both the items and
 * their count, so the adapter keeps no list of its own. onBindViewHolder reads the Receiver at a
 * position and fills the name, the check box and the picture from it. Clicks on a whole row are
 * handed to the listener with the row's adapter position, which the caller maps back to the
 * presenter's item.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.receivers.addReceivers.receiver;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.postMessage.Receiver;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import callbacks.ItemClickListener;

import choosereceiver.ChooseReceiverPresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Rows of a receiver chooser, read from the presenter: the receiver's name, its picture when
 * showsImages is set, and a check box in multiple choice. Taps go to the listener.
 */
public class ChooseReceiverAdapter extends RecyclerView.Adapter<ChooseReceiverAdapter.ViewHolder> {

    /**
     * Fixed at construction; when false no row ever shows a picture, whatever image the receiver
     * holds.
     */
    private final boolean showsImages;

    /**
     * Source of every row; getItemCount and onBindViewHolder both read it, so its count and its
     * items must agree at each layout pass.
     */
    private final ChooseReceiverPresenter presenter;

    /**
     * May be null, in which case row clicks are dropped in onClick.
     */
    private final ItemClickListener listener;

    public ChooseReceiverAdapter(boolean showsImages, ChooseReceiverPresenter presenter, ItemClickListener listener) {
        this.showsImages = showsImages;
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Read live from the presenter, so after its data changes the RecyclerView still needs a
        // notify call before it asks again.
        return presenter.getCount();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // only lets the row's layout params be resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_receiver_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Receiver receiver = presenter.getItem(position);
        // A null item returns before any view of the holder is touched.
        if (receiver == null) {
            return;
        }

        holder.name.setText(receiver.getName());

        // GONE rather than INVISIBLE, so in single choice the check box takes no space in the row.
        holder.check.setVisibility(presenter.isMultipleChoice() ? View.VISIBLE : View.GONE);
        holder.check.setChecked(receiver.getSelected());

        // Both conditions must hold; with showsImages off or a null or empty image the view is set
        // GONE, which also hides a picture left from an earlier bind of this recycled holder.
        if (showsImages && !TextUtils.isEmpty(receiver.getImage())) {
            holder.image.setVisibility(View.VISIBLE);
            // Glide ties the load to the view's context and replaces any earlier request on the
            // same ImageView, so a reused row does not receive an older picture.
            Glide.with(holder.image.getContext()).load(receiver.getImage())
                    .apply(new RequestOptions().circleCrop()).into(holder.image);
        } else {
            holder.image.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageView image;

        final TextView name;

        final CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.choose_receiver_image);
            name = itemView.findViewById(R.id.choose_receiver_name);
            check = itemView.findViewById(R.id.choose_receiver_check);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION (-1) is reported while the row is being removed or not yet laid out;
            // such taps never reach the listener.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(view, position);
            }
        }
    }
}
