package comparators;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

import java.util.Comparator;

/**
 * Display order of GPS notifications: the nearest first, as the server orders the queue
 * ("PROXIMIDADE"), and by id when the distances are equal. getDistance counts a missing distance
 * as 0.
 */
public class NotificationResultComparator implements Comparator<GpsNotification> {

    @Override
    public int compare(GpsNotification first, GpsNotification second) {
        int byDistance = first.getDistance().compareTo(second.getDistance());
        if (byDistance != 0) {
            return byDistance;
        }
        return first.getId().compareTo(second.getId());
    }
}
