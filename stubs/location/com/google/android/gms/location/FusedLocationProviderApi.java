/*
 * The project's stand-in for Google Play services' FusedLocationProviderApi (the GoogleApiClient
 * form of the fused location provider): Play services can't run here; it removes the updates
 * from the device's LocationManager as FusedLocationProviderClient does.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface FusedLocationProviderApi {
    void removeLocationUpdates(GoogleApiClient client, PendingIntent callbackIntent);
}
