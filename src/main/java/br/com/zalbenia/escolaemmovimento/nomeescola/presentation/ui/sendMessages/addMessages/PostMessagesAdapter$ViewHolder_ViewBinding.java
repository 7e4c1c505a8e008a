/*
 * Connects the message-form row's views to the ViewHolder fields and wires two clicks: the add
 * button calls onClickAddReceivers and the recipients text calls onClickEditReceivers. unbind
 * reverses every field and listener and may run only once.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.sendMessages.addMessages;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PostMessagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PostMessagesAdapter.ViewHolder target;

  private View addUsersButtonView;

  private View toListView;

  public PostMessagesAdapter$ViewHolder_ViewBinding(
      final PostMessagesAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // Views that have a click handler are first looked up untyped, so the same view can be cast
    // into the field and also given the listener; the description names both in any missing-view
    // error.
    view = Utils.findRequiredView(source, R.id.add_students_button, "field 'mAddUsersButton' and method 'onClickAddReceivers'");
    target.mAddUsersButton = Utils.castView(view, R.id.add_students_button, "field 'mAddUsersButton'", ImageButton.class);
    addUsersButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddReceivers();
      }
    });
    view = Utils.findRequiredView(source, R.id.post_message_to_edit, "field 'mToList' and method 'onClickEditReceivers'");
    target.mToList = Utils.castView(view, R.id.post_message_to_edit, "field 'mToList'", TextView.class);
    // Like addUsersButtonView, this is kept only so that unbind can remove the listener.
    toListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditReceivers();
      }
    });
    // These three fields have no click handler, so a typed lookup is enough.
    target.mTitleMessage = Utils.findRequiredViewAsType(source, R.id.post_message_title, "field 'mTitleMessage'", EditText.class);
    target.mMessageBody = Utils.findRequiredViewAsType(source, R.id.post_message_body, "field 'mMessageBody'", EditText.class);
    target.mNumberSelectedReceiverTxv = Utils.findRequiredViewAsType(source, R.id.post_message_selected_users_number, "field 'mNumberSelectedReceiverTxv'", TextView.class);
  }

  @Override
  public void unbind() {
    PostMessagesAdapter.ViewHolder target = this.target;
    // Calling unbind again throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddUsersButton = null;
    target.mToList = null;
    target.mTitleMessage = null;
    target.mMessageBody = null;
    target.mNumberSelectedReceiverTxv = null;

    // Both listeners capture target; removing them lets the holder be released even while the
    // views live on.
    addUsersButtonView.setOnClickListener(null);
    addUsersButtonView = null;
    toListView.setOnClickListener(null);
    toListView = null;
  }
}
