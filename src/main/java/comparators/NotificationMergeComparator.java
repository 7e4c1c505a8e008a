package comparators;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

import java.util.Comparator;

/**
 * Orders GPS notifications by ascending id, the key the merge matches them by. Every notification
 * must have an id.
 */
public class NotificationMergeComparator implements Comparator<GpsNotification> {

    @Override
    public int compare(GpsNotification first, GpsNotification second) {
        return first.getId().compareTo(second.getId());
    }
}
