/*
 * Holds the scheduling choice for a message and turns it into a `NewsToPostRequest`. Three fields
 * are shared: `selectedOption`, which is -1 for no schedule and `getCount() - 1` once scheduling
 * is chosen, plus `scheduleDate` and `scheduleTime`. The screen attaches a listener, reads three
 * rows through `getItem`, and calls `selectOption`, `setScheduleDate` or `setScheduleTime`; each
 * change asks the listener to redraw. `send` either sends with no scheduling date, sends with the
 * date and time combined, or reports an error when scheduling is chosen but incomplete. The
 * constructor restores state from an existing request.
 */
package app.schedulemessage;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.postMessage.NewsToPostRequest;

import java.util.Calendar;
import java.util.Date;

import app.mvp.BasePresenter;

import receivers.ReceiverQuery;

import util.DateUtils;

public final class SchedulePresenter extends BasePresenter implements ScheduleMessageView {
    /**
     * Sentinel meaning no schedule, so the message goes out without a scheduling date.
     */
    private final int unsetValue = -1;
    private int selectedOption = -1;
    private Date scheduleDate = null;
    private Calendar scheduleTime = null;
    private ScheduleMessageListener listener;


    @Override
    public void setScheduleTime(Calendar calendar) {
        this.scheduleTime = calendar;
        // If a time is picked before any date, the date defaults to today and the scheduling
        // option becomes selected.
        if(scheduleDate == null && selectedOption == unsetValue) {
            this.scheduleDate = Calendar.getInstance().getTime();
            selectedOption = getCount() - 1;
        }
        ScheduleMessageListener listener = this.listener;
        if (listener != null) listener.refreshView();
    }

    @Override
    public void selectOption(int position) {
        // Row 0 clears the whole schedule, row 1 opens the date picker, row 2 opens the time
        // picker, and any other position does nothing.
        switch ( position) {

            case 0: {
                selectedOption = unsetValue;
                this.scheduleTime = null;
                this.scheduleDate = null;
                ScheduleMessageListener listener = this.listener;
                if (listener != null) listener.refreshView();
                break;
            }

            case 1: {
                ScheduleMessageListener listener = this.listener;
                if (listener != null) listener.showDatePicker();
                break;
            }

            case 2: {
                ScheduleMessageListener listener = this.listener;
                if (listener != null) listener.showTimePicker();
                break;
            }
        }
    }

    @Override
    public void attachView(ScheduleMessageListener view) {
        this.listener = view;
    }


    @Override
    public void send() {
        NewsToPostRequest sendNewsRequest = new NewsToPostRequest();
        // With no schedule selected, the request is sent with `schedulingDate` left unset.
        if (selectedOption != unsetValue ) {

            if (scheduleDate != null && this.scheduleTime != null) {
                // combine the chosen day with the chosen hour and minute
                Calendar calendar = Calendar.getInstance();
                // Calendar fields 11 to 14 are hour of day, minute, second and millisecond. For
                // example, a date at any hour combined with a time of 14:30 gives that day at
                // 14:30:00.000.
                calendar.clear();
                calendar.setTime(scheduleDate);
                Calendar calendar2 = this.scheduleTime;
                calendar.set(11, calendar2.get(11));

                Calendar calendar3 = this.scheduleTime;
                calendar.set(12, calendar3.get(12));

                calendar.set(13, 0);
                calendar.set(14, 0);
                // Formatted as local wall-clock time with no zone offset.
                String date = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss");
                sendNewsRequest.schedulingDate = date;
            } else {
                // Scheduling was chosen but the date or time is missing, so nothing is sent.
                ScheduleMessageListener listener = this.listener;
                if (listener != null) listener.showScheduleError();
                return;
            }
        }
        ScheduleMessageListener listener = this.listener;
        if (listener != null) listener.sendMessage(sendNewsRequest);
    }

    @Override
    public int getCount() {
        return 3;
    }

    /**
     * Row 0 is the only row whose fifth argument depends on state (true while no schedule is set);
     * row 1 carries the date, row 2 the time, and any other position is built like row 2.
     */
    @Override
    public ReceiverQuery getItem(int position) {
        ReceiverQuery receiverQuery;
        switch (position) {
            case 0: {
                receiverQuery =
                        new ReceiverQuery(3,
                                0,
                                "",
                                true,
                                selectedOption == unsetValue, null);
                break;
            }

            case 1: {
                receiverQuery = new ReceiverQuery(1,
                        0,
                        "",
                        false,
                        false, scheduleDate);
                break;
            }

            case 2: {
                receiverQuery = new ReceiverQuery(0,
                        0,
                        "",
                        false,
                        false,
                        scheduleTime != null ? scheduleTime.getTime() : null);
                break;
            }

            default:
                receiverQuery = new ReceiverQuery(0,
                        0,
                        "",
                        false,
                        false,
                        scheduleTime != null ? scheduleTime.getTime() : null);
        }
        return receiverQuery;
    }

    @Override
    public void setScheduleDate(Date date) {
        this.scheduleDate = date;
        // Picking a date selects scheduling even without a time; `send` reports an error until a
        // time is set too.
        selectedOption = getCount() - 1;
        ScheduleMessageListener listener = this.listener;
        if (listener != null) listener.refreshView();
    }

    @Override
    public void onHourChanged(int hourOfDay) {
        ScheduleMessageListener listener = this.listener;
        if (listener != null) listener.refreshView();
    }



    public SchedulePresenter(NewsToPostRequest mNewsToPostRequest) {
        super();


            // The request must not be null. A parsed date whose hour is 0, for example
            // "…T00:30:00", restores only the date, so a time must be picked again before sending.
            if (mNewsToPostRequest.schedulingDate != null) {
                Date date = DateUtils.parseDate(mNewsToPostRequest.schedulingDate, "yyyy-MM-dd'T'HH:mm:ss");
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.setTime(date);

                // an existing scheduling date selects the last option
                this.scheduleDate = date;
                selectedOption = getCount() - 1;
                if (calendar.get(Calendar.HOUR_OF_DAY) >0) {
                    this.scheduleTime = calendar;
                }

            }

    }
}
