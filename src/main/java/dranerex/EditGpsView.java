/*
 * View callbacks driven by the presenter: loading state, errors, removal of a row by index, an
 * emptied list, the multiple-modals flag and a sent modal.
 */
package dranerex;

public interface EditGpsView {

    void setLoading(final boolean loading);

    void showError(Exception e);

    void onNotificationRemoved(int position);

    void onAllRemoved();

    void showMultipleModals(boolean flag);

    void onModalSent(String str);

}
