/*
 * Presenter contract for the edit screen, layered on BaseView typed with EditGpsView. It offers
 * list access by position, deletion of an entry, the current user and sending a modal.
 */
package dranerex;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

import app.mvp.BaseView;

public interface EditGpsPresenter extends BaseView<EditGpsView> {
    int getCount();

    GpsNotification getItem(int position);

    void deleteNotification(int position);

    User getUser();

    void sendModal(String modal);

}
