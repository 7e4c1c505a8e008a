package tracking;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.services.intents.gpsTracker.GpsTrackerIntentService;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Starts and stops the background location updates of the arrival tracking, which the fused
 * location provider delivers to GpsTrackerIntentService, and builds the notifications of the GPS
 * services.
 */
public final class GpsTrackerHelper {

    /**
     * Low importance: the tracking notification is posted again for every location result.
     */
    private static final String TRACKER_CHANNEL_ID = "GPS_TRACKER";
    private static final String STACK_CHANNEL_ID = "GPS_MANAGE_STACK";

    private static final int LOCATION_REQUEST_CODE = 0;
    private static final int STACK_NOTIFICATION_ID = 100;

    private static final long UPDATE_INTERVAL = 10000;
    private static final long FASTEST_UPDATE_INTERVAL = 5000;

    private GpsTrackerHelper() {
    }

    /**
     * Needs the location permission. A new request replaces the running one, since both use the
     * same PendingIntent.
     */
    public static void startTracking(Context context) {
        LocationRequest request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_UPDATE_INTERVAL);

        LocationServices.getFusedLocationProviderClient(context)
                .requestLocationUpdates(request, getLocationPendingIntent(context));
    }

    /**
     * Stops the updates started by startTracking. Removing updates that are not running does
     * nothing.
     */
    public static void onTrackingFinished(Context context) {
        LocationServices.getFusedLocationProviderClient(context)
                .removeLocationUpdates(getLocationPendingIntent(context));
    }

    /**
     * The same PendingIntent for every call, so it both starts and removes the updates. From
     * Android 8.0 on it starts the service in the foreground, which is why the service calls
     * startForeground; it stays mutable so the provider can add the LocationResult.
     */
    public static PendingIntent getLocationPendingIntent(Context context) {
        Intent intent = new Intent(context, GpsTrackerIntentService.class);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, LOCATION_REQUEST_CODE, intent, flags);
        }
        return PendingIntent.getService(context, LOCATION_REQUEST_CODE, intent, flags);
    }

    public static Notification createForegroundNotification(Context context) {
        createChannel(context, TRACKER_CHANNEL_ID, R.string.gps_tracker_channel_name, NotificationManager.IMPORTANCE_LOW);

        return new NotificationCompat.Builder(context, TRACKER_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_tracker_white_24dp)
                .setContentTitle(context.getString(R.string.send_position_fragment_action_bar_title))
                .setContentText(context.getString(R.string.gps_tracker_notification_message))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOngoing(true)
                .build();
    }

    /**
     * Tapping the notification opens the given intent. A newer notification replaces the one
     * still shown.
     */
    public static void showNotification(Context context, Intent intent, String title, String message) {
        createChannel(context, STACK_CHANNEL_ID, R.string.gps_manage_stack_channel_name, NotificationManager.IMPORTANCE_HIGH);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, STACK_NOTIFICATION_ID, intent, flags);

        Notification notification = new NotificationCompat.Builder(context, STACK_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_tracker_white_24dp)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();

        NotificationManagerCompat.from(context).notify(STACK_NOTIFICATION_ID, notification);
    }

    /**
     * Channels exist from Android 8.0 on; creating one that exists already changes nothing.
     */
    private static void createChannel(Context context, String channelId, int nameRes, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(nameRes), importance);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
    }
}
