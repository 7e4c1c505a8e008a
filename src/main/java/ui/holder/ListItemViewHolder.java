/*
 * Base holder that forwards a click to its ItemClickListener with the view and adapter position,
 * and ignores clicks when the listener is null. The constructor registers no click listener, so
 * clicks arrive only from views that a subclass attaches this holder to.
 */
package ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.ItemClickListener;

public abstract class ListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  protected ItemClickListener listener;

  protected ListItemViewHolder(View itemView, ItemClickListener listener) {
    super(itemView);
    this.listener = listener;
  }

  @Override public void onClick(View v) {
    if (listener != null) {
      listener.onItemClick(v, getAdapterPosition());
    }
  }
}
