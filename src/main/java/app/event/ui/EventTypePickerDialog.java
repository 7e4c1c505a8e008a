/*
 * Shows the event types as a list inside a dialog built by the inherited createBuilder, and marks
 * the tapped entry before passing the tap on. newInstance packs the identifier and string
 * resources into arguments, and setEventTypes has to run before the dialog is created or an empty
 * list is shown. onCreateDialog wraps the list in an EventTypeAdapter, then puts this class in
 * front of the list view's own click handler. That swap updates the selection flags on the shared
 * list and calls the saved handler 100 ms later.
 */
package app.event.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import app.dialog2.OptionsDialog;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.EventType;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.util.ArrayList;
import java.util.List;

public class EventTypePickerDialog extends OptionsDialog implements AdapterView.OnItemClickListener {

    private List<EventType> eventTypes;
    private EventTypeAdapter adapter;
    private AdapterView.OnItemClickListener listener;

    public static EventTypePickerDialog newInstance(int identifier) {
        EventTypePickerDialog dialog = new EventTypePickerDialog();

        Bundle args = new Bundle();
        args.putInt("IDENTIFIER", identifier);
        args.putInt("TITLE_RES", R.string.event_type_info);
        args.putInt("POSITIVE_BTN_MESSAGE_RES", R.string.event_type_message_confirm);
        args.putInt("NEGATIVE_BUTTON_MESSAGE_RES", R.string.event_type_message_cancel);

        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        readArguments();
        if (eventTypes == null) {
            // Ensures the adapter and onItemClick always work on a non-null list.
            eventTypes = new ArrayList<>();
        }
        adapter = new EventTypeAdapter(getActivity(), eventTypes);

        AlertDialog dialog = createBuilder(adapter,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (EventTypePickerDialog.super.listener != null) {
                            // The clicked index arrives as which and goes, together with the
                            // identifier, to the inherited listener's onPageScrolled.
                            EventTypePickerDialog.super.listener.onPageScrolled(identifier, which);
                        }
                    }
                }).create();

        // Keep the list's own click handler so it can be called after the selection is shown
        listener = dialog.getListView().getOnItemClickListener();
        dialog.getListView().setOnItemClickListener(this);

        return dialog;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Clearing every flag first leaves exactly one entry selected afterwards; the flags live
        // on the caller's EventType objects, so the choice is visible to whoever supplied the
        // list.
        for(EventType type : eventTypes) {
            type.setSelected(false);
        }

        // Position indexes eventTypes directly, which matches the rows because the adapter was
        // built on this same list.
        eventTypes.get(position).setSelected(true);
        adapter.notifyDataSetChanged();

        // The delay lets the redrawn check mark appear before the saved handler runs; the Handler
        // posts to the looper of the thread calling onItemClick.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        }, 100);
    }

    public void setEventTypes(List<EventType> eventTypes) {
        this.eventTypes = eventTypes;
    }

}
