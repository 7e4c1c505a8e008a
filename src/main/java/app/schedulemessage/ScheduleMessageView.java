/*
 * Calls the schedule screen makes on its presenter: choose an option, set the date or time, send,
 * and read rows by count and position.
 */
package app.schedulemessage;

import java.util.Calendar;
import java.util.Date;

import app.mvp.BaseView;

import receivers.ReceiverQuery;

public interface ScheduleMessageView extends BaseView<ScheduleMessageListener> {
    void setScheduleTime(Calendar scheduleTime);
    void selectOption(int position);
    void send();
    int getCount();
    ReceiverQuery getItem(int position);
    void setScheduleDate(Date scheduleDate);
    void onHourChanged(int hour);
}
