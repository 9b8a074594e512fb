/*
 * Checks the date helpers on a fixed server time and on the current clock. It covers formatting
 * text and second or millisecond timestamps, parsing dashed and compact date-times to
 * milliseconds, and labelling today and tomorrow.
 */
package com.zalvivio.driver.util.dataUitl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtilTest {

    /**
     * The Chinese locale makes the weekday pattern give a Chinese name, whose last character the
     * final assertion passes to isToday.
     */
    private static String today(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    @Test
    public void formatsServerTimesGivenAsTextOrTimestamp() {
        assertEquals("03月07日 08:05", DateUtil.formatDate("2024-03-07 08:05:00", DateStyle.MM_DD_HH_MM_CN));
        long seconds = DateUtil.toTimestamp("2024-03-07 08:05:00");
        // The same instant given in seconds or in milliseconds must format alike.
        assertEquals("2024-03-07 08:05", DateUtil.formatTime(String.valueOf(seconds)));
        assertEquals("2024-03-07 08:05", DateUtil.formatTime(String.valueOf(seconds * 1000L)));
        assertEquals("2024-03-07 08:05", DateUtil.formatDate(seconds * 1000L));
        assertEquals("暂无", DateUtil.formatTime("暂无"));
    }

    @Test
    public void dayRangesRunFromMidnightToTheLastSecond() {
        long start = DateUtil.parseDashedDateTime("2024-03-07 00:00:00");
        assertEquals(start, DateUtil.parseCompactDateTime("20240307 00:00:00"));
        // 86,399,000 ms is one second short of a day (86,400 s), so 23:59:59 is the last second of
        // the same day.
        assertEquals(start + 86_399_000L, DateUtil.parseCompactDateTime("20240307 23:59:59"));
        assertEquals(DateUtil.dateToMillis("2024-03-07 10:00:00") / 1000L, DateUtil.dateToSeconds("2024-03-07 10:00:00"));
        // 36,000,000 ms is ten hours after midnight.
        assertEquals(start + 36_000_000L, DateUtil.dateToMillis("2024-03-07 10:00:00"));
    }

    @Test
    public void tellsTodayAndTomorrow() {
        String now = DateUtil.getCurrentTime();
        // substring(11) drops the date and its space from getCurrentTime's text, and ":00" adds
        // the seconds that getDayString is given.
        assertEquals("今天 " + now.substring(11), DateUtil.getDayString(now + ":00"));
        long tomorrow = System.currentTimeMillis() + 86_400_000L;
        assertTrue(DateUtil.formatAppointmentTime(String.valueOf(tomorrow)).startsWith("明天 "));
        assertTrue(DateUtil.isToday(today("yyyy-MM-dd"), ""));
        assertFalse(DateUtil.isToday("2001-01-01", today("EEEEE")));
        assertTrue(DateUtil.isToday("", today("EEEEE").substring(today("EEEEE").length() - 1)));
    }
}
