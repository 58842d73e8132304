package time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date texts as the server writes and reads them: ISO 8601 in UTC, whole seconds.
 */
public class TimeFormatter {

    private static final String SERVER_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    private static SimpleDateFormat serverFormat() {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** For example 0 gives "1970-01-01T00:00:00Z". */
    public static String formatTime(long millis) {
        return serverFormat().format(new Date(millis)) + "Z";
    }

    /**
     * Reads the date and time part and takes it as UTC; anything after the seconds (a zone
     * designator or fraction) is ignored.
     */
    public static long parseToMillis(String text) throws ParseException {
        return serverFormat().parse(text).getTime();
    }

    /** Formats in the calendar's own time zone. */
    public static String format(String pattern, Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }
}
