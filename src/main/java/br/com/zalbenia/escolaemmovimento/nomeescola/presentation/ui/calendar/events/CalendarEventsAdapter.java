/*
 * Turns a list of Event objects into calendar rows. setEvents copies the given events into the
 * adapter's own list and redraws every row, and onBindViewHolder fills one row from one event.
 * formatPeriod and isSameDay build the date text, and showOptional hides an empty place or
 * description. A tap on a row and a long press on an editable event are passed to the Listener
 * given to the constructor.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.calendar.events;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.news.event.Event;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import util.StringUtils;

/**
 * Rows of the calendar: one per event, with the event's colour, its period, title, place and
 * description. Events created or edited on this device and not yet sent are marked. A tap opens
 * the event; a long press offers the options of an event the user may edit.
 */
public class CalendarEventsAdapter extends RecyclerView.Adapter<CalendarEventsAdapter.EventViewHolder> {

    /** What the rows ask of the calendar. */
    public interface Listener {
        void openEvent(Event event);

        void showEventOptions(Event event);
    }

    /**
     * Fixed pt-BR locale, so weekday names and the date patterns come out in Portuguese whatever
     * the device language.
     */
    private static final Locale LOCALE = new Locale("pt", "BR");

    /**
     * The adapter's own list: setEvents copies the elements in, so later changes to the caller's
     * list show only after the next setEvents.
     */
    private final List<Event> events = new ArrayList<>();
    private final Listener listener;

    public CalendarEventsAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole list and redraws every row. The argument must not be null, because addAll
     * throws on null.
     */
    public void setEvents(List<Event> events) {
        this.events.clear();
        this.events.addAll(events);
        notifyDataSetChanged();
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_event_item, parent, false);
        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int position) {
        final Event event = events.get(position);

        holder.title.setText(event.getTitle());
        holder.date.setText(formatPeriod(holder.date, event));
        showOptional(holder.place, event, event.getPlace());
        showOptional(holder.description, event, event.getDescription());
        // Equals is called on the constants, so a null status just hides the marker. Only
        // EVENTO_CRIADO and EVENTO_EDITADO_OFF show it.
        holder.status.setVisibility(Event.EVENTO_CRIADO.equals(event.getStatus())
                || Event.EVENTO_EDITADO_OFF.equals(event.getStatus()) ? View.VISIBLE : View.GONE);
        holder.color.setBackgroundColor(StringUtils.parseColor(holder.color.getContext(), event.getColor(), R.color.base_color_app));
        // The listeners are set again on every bind, so a recycled row always reports the event
        // bound to it now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openEvent(event);
            }
        });
        // For an event that can't be edited the listener is cleared and long clicks are turned off
        // below, so a row recycled from an editable event stops offering options.
        holder.itemView.setOnLongClickListener(!event.getCanEdit() ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.showEventOptions(event);
                // Returning true consumes the long press, so the tap listener does not also open
                // the event.
                return true;
            }
        });
        holder.itemView.setLongClickable(event.getCanEdit());
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    private static void showOptional(TextView view, Event event, String text) {
        // A view hidden with GONE takes no space, so the following fields move up.
        if (event.isFieldNull(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * "05/03, 08:00 - 10:00", or the days alone followed by "Dia todo" for all-day events. The
     * end day is shown only when it differs from the start day.
     */
    private static String formatPeriod(View view, Event event) {
        Date start = event.getInitialDate();
        Date end = event.getFinalDate();
        // Without a start date the row shows no date; the end alone is never shown.
        if (start == null) {
            return "";
        }
        SimpleDateFormat day = new SimpleDateFormat("EEE, dd/MM", LOCALE);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", LOCALE);
        // A missing end counts as the same day. An all-day event then shows only its start day,
        // and a timed one only its start time.
        boolean sameDay = end == null || isSameDay(start, end);

        StringBuilder text = new StringBuilder(day.format(start));
        // A null isAllDay is treated as a timed event.
        if (Boolean.TRUE.equals(event.isAllDay())) {
            if (!sameDay) {
                text.append(" - ").append(day.format(end));
            }
            text.append(" · ").append(view.getContext().getString(R.string.calendar_all_day));
        } else {
            // Example: 05/03 08:00 to 05/03 10:00 gives "<weekday>, 05/03, 08:00 - 10:00". Ending
            // 06/03 09:00 instead gives "<weekday>, 05/03, 08:00 - <weekday>, 06/03, 09:00".
            text.append(", ").append(time.format(start));
            if (end != null) {
                text.append(" - ");
                if (!sameDay) {
                    text.append(day.format(end)).append(", ");
                }
                text.append(time.format(end));
            }
        }
        return text.toString();
    }

    /**
     * Compares the calendar day in the device's default time zone, the same zone the formatters
     * use. So 23:30 and 00:10 of the next day count as different days.
     */
    private static boolean isSameDay(Date first, Date second) {
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Looks up the row's views once per inflated row, so binding does no findViewById.
     */
    static class EventViewHolder extends RecyclerView.ViewHolder {
        final View color;
        final TextView date;
        final TextView title;
        final TextView place;
        final TextView description;
        final TextView status;

        EventViewHolder(View view) {
            super(view);
            color = view.findViewById(R.id.calendar_event_item_color);
            date = view.findViewById(R.id.calendar_event_item_date);
            title = view.findViewById(R.id.calendar_event_item_title);
            place = view.findViewById(R.id.calendar_event_item_place);
            description = view.findViewById(R.id.calendar_event_item_description);
            status = view.findViewById(R.id.calendar_event_item_status);
        }
    }
}
