package utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;

import java.util.Calendar;

import util.StringUtils;

/**
 * Hands an event to the device's calendar app, which asks the user to save it.
 */
public final class CalendarHelper {

    private CalendarHelper() {
    }

    /**
     * Nothing happens when no app on the device takes calendar events.
     */
    public static void addEvent(Activity activity, Calendar begin, Calendar end, String title,
                                String description, String place) {
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin.getTimeInMillis())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end.getTimeInMillis())
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, place);
        if (StringUtils.isIntentAvailable(intent, activity)) {
            activity.startActivity(intent);
        }
    }
}
