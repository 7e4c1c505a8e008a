/*
 * Callbacks that receiver presenters use to tell the list screen to update.
 */
package presentation.receivers;

public interface ReceiverListView {
    void onLoadFailed();

    void onReceiversChanged();

    void showError(Exception e);

    void refresh();
}
