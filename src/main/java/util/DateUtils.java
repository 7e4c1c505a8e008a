package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Date text helpers. The server sends and reads dates as "yyyy-MM-dd'T'HH:mm:ss".
 */
public final class DateUtils {

    private static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private DateUtils() {
    }

    /**
     * Null for a null date.
     */
    public static String format(Date date, String format) {
        return date == null ? null : new SimpleDateFormat(format).format(date);
    }

    public static String formatDate(Date date, String format) {
        return format(date, format);
    }

    /**
     * Formats the date in the server's format.
     */
    public static String formatDate(Date date) {
        return format(date, SERVER_FORMAT);
    }

    public static Date parse(String text, String format) throws ParseException {
        return new SimpleDateFormat(format).parse(text);
    }

    /**
     * Like parse, but null or text that does not match the format gives null.
     */
    public static Date parseDate(String text, String format) {
        if (text == null) {
            return null;
        }
        try {
            return parse(text, format);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * False for a null date.
     */
    public static Boolean isPast(Date date) {
        return date != null && date.before(new Date());
    }

    /**
     * Today's date as "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        return format(new Date(), "yyyy-MM-dd");
    }

    /**
     * Calendar days from today to the date's day: tomorrow gives 1, yesterday -1.
     */
    public static Integer daysUntil(Date date) {
        long difference = startOfDay(date).getTimeInMillis() - startOfDay(new Date()).getTimeInMillis();
        // Rounded, so a daylight saving shift of an hour does not lose a day.
        return (int) Math.round(difference / (double) TimeUnit.DAYS.toMillis(1));
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * The later of the two dates; when one is null, the other.
     */
    public static Date latest(Date first, Date second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        return second.after(first) ? second : first;
    }
}
