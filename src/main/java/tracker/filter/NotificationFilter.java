/*
 * Contract for narrowing a list of GPS notifications by modal, status, team grade and name,
 * counting the matches, listing team grade names and supplying the entrances used while filtering;
 * results come back as RxJava Singles.
 */
package tracker.filter;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

import java.util.List;

import io.reactivex.Single;

public interface NotificationFilter {

    Single<List<GpsNotification>> filter(List<? extends GpsNotification>
                                              notifications,
                                             String modal,
                                             String status,
                                             String teamGradeName,
                                             String nameFilter);

    Single<List<String>> teamGradeNames(List<? extends GpsNotification> notifications);

    /**
     * Replaces the entrance lookup that later filtering consults.
     */
    void setEntrances(List<? extends Entrance> entrances);

    Single<Long> count(List<? extends GpsNotification>
                            notifications, String modal, String status, String teamGradeName, String nameFilterString);
}
