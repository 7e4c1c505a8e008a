/*
 * The project's stand-in for Google Play services' FusedLocationProviderClient: Play services
 * can't run here, so the locations come from the device's LocationManager (GPS provider) instead
 * of the fused provider. Only the members the app calls; each answers with a completed Task of
 * the real play-services-tasks library.
 */
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("MissingPermission")
public class FusedLocationProviderClient {
    /** The listeners given to LocationManager for the app's callbacks, so they can be removed. */
    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();

    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        this.manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newer of the GPS and network providers' last known locations, or null. */
    public Task<Location> getLastLocation() {
        Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location last = gps == null || (network != null && network.getTime() > gps.getTime()) ? network : gps;
        return Tasks.forResult(last);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        synchronized (LISTENERS) {
            LocationListener old = LISTENERS.remove(callback);
            if (old != null) {
                manager.removeUpdates(old);
            }
            LocationListener listener = location ->
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            LISTENERS.put(callback, listener);
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getFastestInterval(), 0f, listener,
                    looper != null ? looper : Looper.getMainLooper());
        }
        return Tasks.forResult(null);
    }

    /** Each location is sent to the PendingIntent under LocationManager.KEY_LOCATION_CHANGED. */
    public Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent callbackIntent) {
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getFastestInterval(), 0f, callbackIntent);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        synchronized (LISTENERS) {
            LocationListener listener = LISTENERS.remove(callback);
            if (listener != null) {
                manager.removeUpdates(listener);
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(PendingIntent callbackIntent) {
        manager.removeUpdates(callbackIntent);
        return Tasks.forResult(null);
    }
}
