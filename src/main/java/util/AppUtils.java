package util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.splash.SplashScreenActivity;
import br.com.zalbenia.escolaemmovimento.pentagono.R;

/**
 * App-wide helpers for the system UI.
 */
public final class AppUtils {

    private static final String PUSH_CHANNEL_ID = "PUSH_MESSAGES";
    private static final int PUSH_NOTIFICATION_ID = 100;

    private AppUtils() {
    }

    /**
     * Tells the app's screens how a background job ended: a local broadcast of the action, with
     * the status ("0" for success, "-1" for failure, or the server's) under the extra key.
     */
    public static void broadcastStatus(Context context, String action, String status, String statusKey) {
        Intent intent = new Intent(action).putExtra(statusKey, status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Shows a push message. Tapping it opens the app from the splash screen. Each user (by user
     * key) has one notification, which a newer message for that user replaces.
     */
    public static void showNotification(Context context, String title, String message, String sessionKey,
                                        String userKey) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }

        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, PUSH_NOTIFICATION_ID, intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PUSH_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_white_24dp)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        NotificationManagerCompat.from(context).notify(userKey, PUSH_NOTIFICATION_ID, builder.build());
    }
}
