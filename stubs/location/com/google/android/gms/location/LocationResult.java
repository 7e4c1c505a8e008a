/*
 * The project's stand-in for Google Play services' LocationResult (fused location provider):
 * Play services can't run here. The locations come from the device's LocationManager; one handed
 * to a PendingIntent travels as LocationManager's KEY_LOCATION_CHANGED extra, which extractResult
 * reads back.
 */
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import java.util.Collections;
import java.util.List;

public final class LocationResult {
    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(locations == null ? Collections.<Location>emptyList() : locations);
    }

    /** The newest location, or null. */
    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(LocationManager.KEY_LOCATION_CHANGED);
    }

    /** The result an update intent carries, or null for an intent without one. */
    public static LocationResult extractResult(Intent intent) {
        if (!hasResult(intent)) {
            return null;
        }
        Location location = intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
        return location == null ? null : create(Collections.singletonList(location));
    }
}
