package app.requisition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.zalbenia.escolaemmovimento.pentagono.R;

/**
 * Requisition details screen for an attendant of the request's channel: take a waiting request,
 * reply (with one of the channel's standard answers when it has them) and complete it.
 */
public class RequisitionAttendantFragment extends RequisitionFragment {
    private View takeButton;
    private View completeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflateContent(inflater, container, R.layout.requisition_details_attendant_fragment);
        optionsLayout = view.findViewById(R.id.attendant_options_btn_ln);
        takeButton = view.findViewById(R.id.attendant_options_btn_take);
        completeButton = view.findViewById(R.id.attendant_options_btn_complete);

        takeButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        view.findViewById(R.id.attendant_options_btn_answer).setOnClickListener(this);

        updateButtons();
        return view;
    }

    /**
     * The server's copy of the request, already shown, carries the new status.
     */
    @Override
    protected void cancelRequisition() {
        updateButtons();
    }

    /**
     * While the user may attend the request: "Atender" when it waits, "Concluir" once it is taken,
     * "Responder" always. A finished request shows its final label instead.
     */
    @Override
    protected void updateButtons() {
        String status = getRequisition().getStatus();
        boolean cancelled = "CANCELADA".equals(status);
        boolean completed = "CONCLUIDA".equals(status);

        resetButtons();

        if (cancelled || completed || !Boolean.TRUE.equals(getRequisition().canUserAttend())) {
            optionsLayout.setVisibility(View.GONE);
            if (cancelled || completed) {
                showFinalStatus(cancelled);
            }
        } else {
            optionsLayout.setVisibility(View.VISIBLE);
            takeButton.setVisibility("AGUARDANDO".equals(status) ? View.VISIBLE : View.GONE);
            completeButton.setVisibility("EM_ATENDIMENTO".equals(status) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.attendant_options_btn_take) {
            changeStatus("EM_ATENDIMENTO", null);
        } else if (id == R.id.attendant_options_btn_complete) {
            changeStatus("CONCLUIDA", null);
        } else if (id == R.id.attendant_options_btn_answer) {
            if (Boolean.TRUE.equals(getRequisition().hasStandardAnswers())) {
                setLoading(true);
                getPresenter().loadComments();
            } else {
                showReplyLayout(id);
            }
        } else if (id == R.id.req_details_message_send_button) {
            sendReply(-1);
        }
    }
}
