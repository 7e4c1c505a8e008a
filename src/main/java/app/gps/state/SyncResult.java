/*
 * Lists the possible outcomes of a sync as a marker interface with one final class per outcome.
 * Success carries notifications and a map of integer counts keyed by string, Failure and Error
 * each wrap an exception, and Empty, Pending and Cancelled carry no data.
 */
package app.gps.state;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

import java.util.List;
import java.util.Map;

public interface SyncResult {
    /**
     * The counts map has no getter here, so only the notifications can be read from outside.
     */
    final class SuccessResult implements SyncResult {
        private final List<GpsNotification> notifications;
        private final Map<String, Integer> counts;

        public SuccessResult(List<GpsNotification> notifications, Map<String, Integer> counts) {
            this.notifications = notifications;
            this.counts = counts;
        }

        public List<GpsNotification> getNotifications() {
            return notifications;
        }
    }

    final class EmptyResult implements SyncResult {
    }

    final class FailureResult implements SyncResult {
        private final Exception error;

        public FailureResult(Exception error) {
            this.error = error;
        }

        public Exception getError() {
            return error;
        }
    }

    final class ErrorResult implements SyncResult {
        private final Exception error;

        public ErrorResult(Exception error) {
            this.error = error;
        }

        public Exception getError() {
            return error;
        }
    }

    final class PendingResult implements SyncResult {
    }

    final class CancelledResult implements SyncResult {
    }
}
