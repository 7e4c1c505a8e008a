/*
 * Connects an attachment row's views to the AttachmentViewHolder fields and its remove button to
 * onClickRemoveAttachment, then undoes all of it in unbind. It must be built on an inflated row
 * layout, and unbind may run only once.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.addMessages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PostMessagesAdapter$AttachmentViewHolder_ViewBinding implements Unbinder {
  private PostMessagesAdapter.AttachmentViewHolder target;

  private View removeAttachmentView;

  public PostMessagesAdapter$AttachmentViewHolder_ViewBinding(
      final PostMessagesAdapter.AttachmentViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // naming the field in its message.
    target.mThumbNail = Utils.findRequiredViewAsType(source, R.id.attach_image_thumbnail, "field 'mThumbNail'", ImageView.class);
    target.mImageIconType = Utils.findRequiredViewAsType(source, R.id.attach_icon_file_type, "field 'mImageIconType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.attach_remove_button, "field 'mRemoveAttachmentView' and method 'onClickRemoveAttachment'");
    target.mRemoveAttachmentView = Utils.castView(view, R.id.attach_remove_button, "field 'mRemoveAttachmentView'", ImageView.class);
    // The remove button is also kept here so that unbind can detach its listener.
    removeAttachmentView = view;
    // The debouncing listener drops repeated taps that arrive before it re-enables itself, and
    // only then calls the holder's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRemoveAttachment();
      }
    });
    target.mAttachmentNameTxv = Utils.findRequiredViewAsType(source, R.id.attach_name_txv, "field 'mAttachmentNameTxv'", TextView.class);
    target.mAttachmentSizeTxv = Utils.findRequiredViewAsType(source, R.id.attach_size_txv, "field 'mAttachmentSizeTxv'", TextView.class);
  }

  @Override
  public void unbind() {
    PostMessagesAdapter.AttachmentViewHolder target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbNail = null;
    target.mImageIconType = null;
    target.mRemoveAttachmentView = null;
    target.mAttachmentNameTxv = null;
    target.mAttachmentSizeTxv = null;

    // Clearing the listener drops the anonymous class's capture of target, so the view no longer
    // keeps the holder reachable.
    removeAttachmentView.setOnClickListener(null);
    removeAttachmentView = null;
  }
}
