package com.zalvivio.driver.util.dataUitl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具: the server sends times as "yyyy-MM-dd HH:mm:ss" text or as a Unix timestamp in
 * seconds (10 digits) or milliseconds (13 digits); the app shows and compares them.
 */
public class DateUtil {

    private static final String DASHED = "yyyy-MM-dd HH:mm:ss";
    private static final String MINUTES = "yyyy-MM-dd HH:mm";
    private static final String DAY = "yyyy-MM-dd";
    /**
     * Order matters: parse() may stop before the end of the text, so a shorter pattern tried first
     * would drop the time.
     */
    private static final String[] PARSE_PATTERNS = {DASHED, MINUTES, DAY, "yyyyMMdd HH:mm:ss", "MM-dd", "MM月dd日"};
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private DateUtil() {
    }

    /**
     * A new formatter on each call, because SimpleDateFormat is not thread-safe.
     */
    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static long parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim()).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Millis of a time text or timestamp, -1 when it cannot be read. */
    static long toMillis(String date) {
        if (date == null || date.trim().isEmpty()) {
            return -1;
        }
        String text = date.trim();
        if (text.matches("\\d{1,13}")) {
            long value = Long.parseLong(text);
            // 11 to 13 digits are taken as milliseconds, and up to 10 digits as seconds, which are
            // multiplied by 1000.
            return text.length() > 10 ? value : value * 1000L;
        }
        for (String pattern : PARSE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict parsing rejects values such as month 13 instead of rolling them into the next
            // year.
            format.setLenient(false);
            try {
                Date parsed = format.parse(text);
                // Patterns without a year parse into 1970, so the current year is put in.
                if (!pattern.startsWith("yyyy")) {
                    Calendar now = Calendar.getInstance();
                    Calendar day = Calendar.getInstance();
                    day.setTime(parsed);
                    day.set(Calendar.YEAR, now.get(Calendar.YEAR));
                    return day.getTimeInMillis();
                }
                return parsed.getTime();
            } catch (ParseException ignored) {
            }
        }
        return -1;
    }

    /** The time in the given style; text that is not a time is returned as it is. */
    public static String formatDate(String date, DateStyle style) {
        long millis = toMillis(date);
        return millis < 0 ? (date == null ? "" : date) : format(millis, style.getValue());
    }

    /** yyyy-MM-dd HH:mm of a time in milliseconds. */
    public static String formatDate(long millis) {
        return format(millis, MINUTES);
    }

    /** yyyy-MM-dd HH:mm of a time text or timestamp. */
    public static String formatTime(String date) {
        long millis = toMillis(date);
        return millis < 0 ? (date == null ? "" : date) : format(millis, MINUTES);
    }

    /** MM月dd日 HH:mm, as the reservation is spoken and shown. */
    public static String formatDateTime(String date) {
        return formatDate(date, DateStyle.MM_DD_HH_MM_CN);
    }

    /** 今天 HH:mm, 明天 HH:mm or MM月dd日 HH:mm. */
    public static String getDayString(String date) {
        long millis = toMillis(date);
        if (millis < 0) {
            return date == null ? "" : date;
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        // year * 400 + day of year gives every day its own index, since a year has at most 366
        // days.
        int diff = dayIndex(day) - dayIndex(today);
        String time = format(millis, "HH:mm");
        if (diff == 0) {
            return "今天 " + time;
        } else if (diff == 1) {
            return "明天 " + time;
        } else if (diff == 2) {
            // Two days ahead shows 后天. All other days fall through to month-day format.
            return "后天 " + time;
        }
        return format(millis, DateStyle.MM_DD_HH_MM_CN.getValue());
    }

    public static String formatAppointmentTime(String date) {
        return getDayString(date);
    }

    private static int dayIndex(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 400 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    /** Whether the day (a date text) is today; a day that is no date is judged by the weekday. */
    public static boolean isToday(String day, String week) {
        long millis = toMillis(day);
        Calendar today = Calendar.getInstance();
        if (millis < 0) {
            // DAY_OF_WEEK runs from 1 for Sunday, so index 0 is 日. week must be a single character
            // such as 三.
            return week != null && week.trim().equals(WEEK[today.get(Calendar.DAY_OF_WEEK) - 1]);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return dayIndex(calendar) == dayIndex(today);
    }

    /** Millis of "yyyy-MM-dd HH:mm:ss". */
    public static long parseDashedDateTime(String date) {
        return parse(date, DASHED);
    }

    /** Millis of "yyyyMMdd HH:mm:ss". */
    public static long parseCompactDateTime(String date) {
        return parse(date, "yyyyMMdd HH:mm:ss");
    }

    /** Unix seconds of a time text or timestamp, as the server's timestamps are. */
    public static long parseToTimestamp(String date) {
        long millis = toMillis(date);
        // Unreadable input gives 0, not a negative number.
        return millis < 0 ? 0 : millis / 1000L;
    }

    public static long toTimestamp(String date) {
        return parseToTimestamp(date);
    }

    /** Millis of "yyyy-MM-dd HH:mm:ss". */
    public static long dateToMillis(String date) {
        return parse(date, DASHED);
    }

    /** Unix seconds of "yyyy-MM-dd HH:mm:ss". */
    public static long dateToSeconds(String date) {
        // A failed parse gives 0.
        return parse(date, DASHED) / 1000L;
    }

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDate() {
        return format(System.currentTimeMillis(), DAY);
    }

    /** Now as yyyy-MM-dd HH:mm. */
    public static String getCurrentTime() {
        return format(System.currentTimeMillis(), MINUTES);
    }
}
