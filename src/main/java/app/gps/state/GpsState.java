/*
 * Defines the states of GPS tracking as a marker interface whose nested final classes carry the
 * data for each state. Idle and Stopped carry nothing, Active holds location, distance, entrances
 * and notifications, Detail holds provider flags, location, a count and a nearby flag, and Error
 * wraps an exception. The interface declares no methods, so a state's data is reached only after
 * checking its concrete type. Fields are final, but the lists are stored as passed in.
 */
package app.gps.state;

import android.location.Location;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.Entrance;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

import java.util.ArrayList;
import java.util.List;

public interface GpsState {

    final class IdleState implements GpsState {
    }

    final class StoppedState implements GpsState {
    }

    /**
     * Holds a location, a distance as a nullable Float, and lists of entrances and notifications;
     * the active flag is stored but has no getter.
     */
    final class ActiveState implements GpsState {
        private final boolean active;
        private final List<GpsNotification> notifications;
        private final List<Entrance> entrances;
        private final Location location;
        private final Float distance;

        public ActiveState(final boolean active, List<GpsNotification> notifications,
                           List<Entrance> entrances, Location location, Float distance) {
            this.active = active;
            this.notifications = notifications;
            this.entrances = entrances;
            this.location = location;
            this.distance = distance;
        }

        public Float getDistance() {
            return distance;
        }

        public List<GpsNotification> getNotifications() {
            return notifications;
        }

        public List<Entrance> getEntrances() {
            // A null list yields a fresh empty list on every call that is not stored, so changes
            // made to it are not kept.
            return entrances == null ? new ArrayList<>() : entrances;
        }

        public Location getLocation() {
            return location;
        }
    }

    /**
     * Carries the enabled flags for the GPS and network providers, a location, a count, a nearby
     * flag and notifications; the three constructors differ only in whether count and nearby are
     * given.
     */
    final class DetailState implements GpsState {
        private final Boolean gpsEnabled;
        private final Boolean networkEnabled;
        private final Location location;
        private final int count;
        private final Boolean nearby;
        private final List<GpsNotification> notifications;

        public DetailState(Boolean gpsEnabled, Boolean networkEnabled,
                           Location location, int count, Boolean nearby,
                           List<GpsNotification> notifications) {
            this.gpsEnabled = gpsEnabled;
            this.networkEnabled = networkEnabled;
            this.location = location;
            this.count = count;
            this.nearby = nearby;
            this.notifications = notifications;
        }

        public DetailState(Boolean gpsEnabled, Boolean networkEnabled,
                           Location location, int count, List<GpsNotification> notifications) {
            this.gpsEnabled = gpsEnabled;
            this.networkEnabled = networkEnabled;
            this.location = location;
            this.count = count;
            // Without a nearby argument the flag defaults to false.
            this.nearby = false;
            this.notifications = notifications;
        }

        public DetailState(Boolean gpsEnabled, Boolean networkEnabled,
                           Location location, List<GpsNotification> notifications) {
            this.gpsEnabled = gpsEnabled;
            this.networkEnabled = networkEnabled;
            this.location = location;
            // no count available
            this.count = -1;
            this.nearby = false;
            this.notifications = notifications;
        }

        /**
         * Builds a new state that keeps the flags, the location and the same notifications list
         * object, and takes the given count and nearby values.
         */
        public static DetailState copyWithCountAndNearby(DetailState state, int count, Boolean nearby) {
            return new DetailState(state.getGpsEnabled(), state.getNetworkEnabled(),
                    state.getLocation(), count, nearby, state.notifications);
        }

        public Location getLocation() {
            return location;
        }

        public int getCount() {
            return count;
        }

        public List<GpsNotification> getNotifications() {
            return notifications;
        }

        public Boolean getNetworkEnabled() {
            return networkEnabled;
        }

        public Boolean getNearby() {
            return nearby;
        }

        public Boolean getGpsEnabled() {
            return gpsEnabled;
        }
    }

    /**
     * Wraps the exception carried by the error state.
     */
    final class ErrorState implements GpsState{
        private final Exception error;

        public ErrorState(Exception error){
            this.error = error;
        }

        public Exception getError() {
            return error;
        }
    }
}
