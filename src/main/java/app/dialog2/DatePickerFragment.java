package app.dialog2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;

import br.com.zalbenia.escolaemmovimento.pentagono.R;
import callbacks.PickerListener;
import dialogs.BaseDialogFragment;
import util.StringUtils;

/**
 * DatePickerFragment
 * Dialog fragment with a date picker that reports the chosen date to its listener
 */

public class DatePickerFragment extends BaseDialogFragment {
    private DatePicker datePicker;
    private Button okButton;
    private Button cancelButton;
    private Boolean edit;
    private PickerListener listener;

    /**
     * The flag is set before the superclass runs its own creation step, so the superclass already
     * sees false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setUseDialogTheme(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View dialogView = inflater.inflate(R.layout.set_date_fragment, container, false);
        datePicker = dialogView.findViewById(R.id.set_date_picker);
        okButton = dialogView.findViewById(R.id.set_date_ok_button);
        cancelButton = dialogView.findViewById(R.id.set_date_cancel_button);

        // Both buttons use the text color that StringUtils.getTextColor computes for this context.
        okButton.setTextColor(StringUtils.getTextColor(getActivity()));
        cancelButton.setTextColor(StringUtils.getTextColor(getActivity()));
        okButton.setOnClickListener(new View. OnClickListener() {
            public void onClick(View view) {
                // edit and listener are set before the dialog shows; neither is kept across
                // recreation, so without a listener OK only closes the dialog. true reports an end
                // date and false reports a start date.
                if (listener != null) {
                    if (edit) {
                        listener.onEndDateSet(datePicker);
                    } else {
                        listener.onStartDateSet(datePicker);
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

        // The minimum is the current moment, so earlier dates cannot be chosen.
        datePicker.setMinDate(Calendar.getInstance().getTimeInMillis());

        return dialogView;
    }

    public void setEdit(final Boolean isEdit) {
        edit = isEdit;
    }

    public void setListener(final PickerListener listener) {
        this.listener = listener;
    }
}
