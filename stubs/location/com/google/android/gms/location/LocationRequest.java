/*
 * The project's stand-in for Google Play services' LocationRequest (fused location provider):
 * Play services can't run here, so FusedLocationProviderClient feeds the app from the device's
 * LocationManager (GPS provider, whatever the priority). Only the members the app calls: the
 * priority and the update intervals.
 */
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 3600000;
    /** Unset (-1): a sixth of the interval, as in Play services. */
    private long fastestInterval = -1;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public long getFastestInterval() {
        return fastestInterval < 0 ? interval / 6 : fastestInterval;
    }
}
