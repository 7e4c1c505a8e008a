/*
 * The project's stand-in for Google Play services' LocationCallback (fused location provider):
 * Play services can't run here; FusedLocationProviderClient calls it with the device's
 * LocationManager updates.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
