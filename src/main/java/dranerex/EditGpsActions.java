/*
 * Contract for sending a modal value and deleting the notification at a list position.
 */
package dranerex;

public interface EditGpsActions {

    void sendModal(String modal);

    void deleteNotification(int position);

}
