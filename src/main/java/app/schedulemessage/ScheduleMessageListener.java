/*
 * Callbacks from the schedule presenter to its screen: redraw, open a picker, deliver the request,
 * or report an incomplete schedule.
 */
package app.schedulemessage;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.models.postMessage.NewsToPostRequest;

public interface ScheduleMessageListener {
    void refreshView();
    void showDatePicker();
    void showTimePicker();
    void sendMessage(NewsToPostRequest notesToPost);
    void showScheduleError();
}
