package app.dialog2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TimePicker;

import br.com.zalbenia.escolaemmovimento.pentagono.R;
import callbacks.PickerListener;
import dialogs.BaseDialogFragment;

/**
 * TimePickerFragment
 * Dialog fragment with a time picker that reports the chosen time to its listener
 */

public class TimePickerFragment extends BaseDialogFragment {
    private TimePicker timePicker;
    private Button okButton;
    private Button cancelButton;
    private Boolean edit;
    private PickerListener listener;

    /**
     * Inflates the clock layout and wires the buttons. Both buttons close the dialog through
     * dismissIfAllowed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View dialogView = inflater.inflate(R.layout.set_clock_fragment, container, false);

        timePicker = dialogView.findViewById(R.id.set_clock_time_picker);
        okButton = dialogView.findViewById(R.id.set_clock_ok_button);
        cancelButton = dialogView.findViewById(R.id.set_clock_cancel_button);

        // The picker always uses a 24-hour clock, whatever the device setting.
        timePicker.setIs24HourView(true);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // edit and listener are set before the dialog shows; neither is kept across
                // recreation, so without a listener OK only closes the dialog. true reports an end
                // time while false reports a start time.
                if (listener != null) {
                    if (edit) {
                        listener.onEndTimeSet(timePicker);
                    } else {
                        listener.onStartTimeSet(timePicker);
                    }
                }
                dismissIfAllowed();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissIfAllowed();
            }
        });

        return dialogView;
    }

    public void setEdit(final Boolean isEdit) {
        edit = isEdit;
    }

    public void setListener(final PickerListener listener) {
        this.listener = listener;
    }
}
