/*
 * Date helpers that convert times to text, cut dates to the day and label days for display. All
 * formatting goes through one SimpleDateFormat per thread, and each method applies its own pattern
 * before use. Calendar work is done in the fixed GMT+0530 zone. "Today" means the clock time from
 * AppInfo, not the device clock.
 */
package ticketnew.android.utils;

import android.support.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import ticketnew.android.infrastructure.app.AppInfo;

public class DateUtils {
    /**
     * One formatter per thread, shared by formatDateTime, getFormat and parseDate on that thread.
     * Each call changes its pattern, so a formatter taken from getFormat keeps its pattern only
     * until the next of these calls on the same thread.
     */
    @NonNull
    private static ThreadLocal<SimpleDateFormat> threadFormat = new DateFormatThreadLocal();

    @NonNull
    private static ThreadLocal<SimpleDateFormat> shortDateFormat = new ShortDateFormatThreadLocal();

    @NonNull
    public static String formatDateTime(@NonNull Date date) {
        SimpleDateFormat fmt = threadFormat.get();
        // Gives a 14-digit stamp, such as 20240105093000 for 5 January at 09:30:00.
        fmt.applyPattern("yyyyMMddHHmmss");
        return fmt.format(date);
    }

    @NonNull
    public static SimpleDateFormat getFormat(@NonNull String pattern) {
        // The object returned is the shared per-thread formatter, not a copy, so callers should
        // use it at once.
        SimpleDateFormat fmt = threadFormat.get();
        fmt.applyPattern(pattern);
        return fmt;
    }

    @NonNull
    public static Date parseDate(@NonNull Date date) {
        // Cuts a date to midnight by formatting it as yyyyMMdd and parsing the text back, which
        // drops the time fields. If parsing fails, the input date is returned unchanged.
        SimpleDateFormat fmt = threadFormat.get();
        fmt.applyPattern("yyyyMMdd");
        // Strict parsing stays set on this thread's formatter for all later calls.
        fmt.setLenient(false);
        String dateTxt = fmt.format(date);
        try {
            return fmt.parse(dateTxt);
        } catch (ParseException ignore) {
            return date;
        }
    }

    public static boolean isToday(long date) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(date);
        // The millisecond value is fixed, so changing the zone after it only changes how the day,
        // month and year fields below are read.
        today.setTimeZone(TimeZone.getTimeZone("GMT+0530"));
        int day = today.get(Calendar.DAY_OF_MONTH);
        int month = today.get(Calendar.MONTH);
        int year = today.get(Calendar.YEAR);
        // The same calendar, still in GMT+0530, is reset to AppInfo's current time, and its date
        // fields are compared with the saved ones.
        today.setTime(new Date(AppInfo.getInstance().getCurrentTime()));
        return day == today.get(Calendar.DAY_OF_MONTH) && month == today.get(Calendar.MONTH)
                && year == today.get(Calendar.YEAR);
    }

    /**
     * Get the date that is {@code offset} days after today, cut to the day
     *
     * @param offset This can be a negative value or positive value
     * @return a Date at the start of the day meant
     */
    @NonNull
    public static Date getDateOffset(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+0530"));
        // Starts from AppInfo's current time. For example, an offset of -1 gives yesterday, and
        // parseDate then cuts it to the start of the day.
        calendar.setTime(new Date(AppInfo.getInstance().getCurrentTime()));
        calendar.add(Calendar.DATE, offset);
        return DateUtils.parseDate(calendar.getTime());
    }

    public static int getDayOfWeek(long date) {
        Calendar ins = Calendar.getInstance();
        ins.setTimeZone(TimeZone.getTimeZone("GMT+0530"));
        ins.setTimeInMillis(date);
        return ins.get(Calendar.DAY_OF_WEEK);
    }

    public static int getDayOfMonth(long date) {
        Calendar ins = Calendar.getInstance();
        ins.setTimeZone(TimeZone.getTimeZone("GMT+0530"));
        ins.setTimeInMillis(date);
        return ins.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Only 1, 21 and 31 take "st", 2 and 22 take "nd", and 3 and 23 take "rd". Every other day,
     * including 11, 12 and 13, takes "th": 22 gives "22nd" and 12 gives "12th".
     */
    public static String getOrdinalDay(long date) {
        int day = getDayOfMonth(date);
        switch (day) {
            case 1:
            case 21:
            case 31:
                return day + "st";
            case 2:
            case 22:
                return day + "nd";
            case 3:
            case 23:
                return day + "rd";
            default:
                return day + "th";
        }
    }

    public static String getWeekdayName(long date) {
        // "TODAY" comes before the weekday, so a date on today's day gives "TODAY" and not, say,
        // "MON".
        if (isToday(date))
            return "TODAY";

        switch (getDayOfWeek(date)) {
            case Calendar.SUNDAY:
                return "SUN";
            case Calendar.MONDAY:
                return "MON";
            case Calendar.TUESDAY:
                return "TUE";
            case Calendar.WEDNESDAY:
                return "WED";
            case Calendar.THURSDAY:
                return "THU";
            case Calendar.FRIDAY:
                return "FRI";
            case Calendar.SATURDAY:
                return "SAT";
        }
        return "";
    }

}
