/*
 * Shows a requisition to the user who opened it. On top of the parent's detail screen it wires a
 * cancel button and an answer button, and decides from the status and the requisition's
 * permissions which of them appear. When neither appears, it hides the row or shows a final
 * status. Cancelling goes through a yes/no dialog before changeStatus is called with "CANCELADA".
 */
package app.requisition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.zalbenia.escolaemmovimento.pentagono.R;
import util.DialogUtils;
import br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.button.FeedLikeButton;

public class RequisitionRequesterFragment extends RequisitionFragment {
    private View requesterOptionsLayout;
    private FeedLikeButton cancelButton;
    private FeedLikeButton answerButton;

    /**
     * Gives the remaining button weight 2 and no margins and the hidden one weight 0, so the
     * visible one takes the row. Both views must have LinearLayout.LayoutParams, or the cast
     * throws.
     */
    private void adjustButtonWeights(View resetButton, View hideButton) {
        LinearLayout.LayoutParams lp;
        lp = (LinearLayout.LayoutParams) resetButton.getLayoutParams();
        lp.weight = 2;
        lp.setMargins(0, 0, 0, 0);

        lp = (LinearLayout.LayoutParams) hideButton.getLayoutParams();
        lp.weight = 0;
    }

    private void showCancelDialog() {
        DialogUtils.createConfirmDialog(
                getHostActivity(),
                null,
                null,
                R.string.req_confirm_cancel,
                R.string.dialog_message_yes,
                R.string.dialog_message_no,
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeStatus("CANCELADA", null);
                    }
                }
        ).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The view from super.onCreateView is not returned; this inflated layout is. The button
        // lookups below must finish before updateButtons uses them.
        View view = inflateContent(inflater, container, R.layout.requisition_details_requester_fragment);
        requesterOptionsLayout = view.findViewById(R.id.requester_options_btn_ln);
        cancelButton = view.findViewById(R.id.requester_options_btn_cancel);
        answerButton = view.findViewById(R.id.requester_options_btn_answer);

        cancelButton.setOnClickListener(this);
        answerButton.setOnClickListener(this);

        messageEditText.setHint(R.string.support_requester_placeholder);

        updateButtons();
        return view;
    }

    @Override
    protected void cancelRequisition() {
        // The status is set locally, then saved through the presenter, and the pending attachment
        // is dropped. With no presenter, only the buttons change.
        getRequisition().setStatus("CANCELADA");

        if (getPresenter() != null) {
            getPresenter().saveEntry(getRequisition());
            getPresenter().clearAttachment(0);
        }

        updateButtons();
    }

    @Override
    protected void updateButtons() {
        // matches needs the whole status to fit the pattern, and these patterns have no regex
        // characters, so this is an exact comparison.
        boolean cancelled = getRequisition().getStatus().matches("CANCELADA");
        boolean completed = getRequisition().getStatus().matches("CONCLUIDA");

        resetButtons();

        // Stays true for a user who is not the requester, so the row is always hidden for them.
        boolean hideEverything = true;

        if (getRequisition().isUserRequester()) {
            requesterOptionsLayout.setVisibility(View.VISIBLE);

            if (!getRequisition().canBeCancelledByRequester() || cancelled || completed) {
                cancelButton.setVisibility(View.GONE);
                adjustButtonWeights(answerButton, cancelButton);
            }

            if (!getRequisition().allowsRequesterComments() || cancelled || completed) {
                answerButton.setVisibility(View.GONE);
                adjustButtonWeights(cancelButton, answerButton);

            }

            // Example: a requester with cancelling allowed, comments not allowed and an open
            // status. Answer is gone, cancel gets weight 2, this is false, and the row stays
            // visible.
            hideEverything = (answerButton.getVisibility() == View.GONE && cancelButton.getVisibility() == View.GONE);
        }

        if (hideEverything) {
            // With no buttons, the row is hidden and a finished requisition shows its final label.
            // Otherwise the label and the request status are hidden too.
            requesterOptionsLayout.setVisibility(View.GONE);
            if (cancelled || completed) {
                showFinalStatus(cancelled);
            } else {
                statusView.setVisibility(View.GONE);
                hideRequestStatus();
            }
        }
    }

    @Override
    protected void showReplyLayout(int type) {
        // The attachment area is made visible after the parent's version runs, for every reply
        // type.
        super.showReplyLayout(type);
        attachmentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The parent handles the click first, and the switch adds the requester's actions,
        // including a send that calls sendReply(-1).
        super.onClick(v);

        int id = v.getId();
        switch (id) {
            case R.id.requester_options_btn_answer:
                // The options row is hidden while the reply layout is open.
                requesterOptionsLayout.setVisibility(View.GONE);
                showReplyLayout(R.id.requester_options_btn_answer);
                break;
            case R.id.req_details_message_send_button:
                sendReply(-1);
                break;
            case R.id.requester_options_btn_cancel:
                showCancelDialog();
                break;
            default:
                break;
        }
    }
}
