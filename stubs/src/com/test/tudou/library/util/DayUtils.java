/*
 * Stands in for com.test.tudou.library.util.DayUtils of the tudou week-pager calendar library. A
 * small replacement written from the app's callers (TaskHomeFragment); days() serves the two
 * adapters of this replacement.
 */
package com.test.tudou.library.util;

import com.test.tudou.library.model.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DayUtils {

    /** Days from first to day (negative when day comes before first). */
    public static int calculateDayPosition(CalendarDay first, CalendarDay day) {
        // UTC has no daylight saving, so every day there is exactly 86400000 ms long.
        return (int) ((utcMidnight(day) - utcMidnight(first)) / 86400000L);
    }

    /** For example "Mar 05, 2024". */
    public static String formatEnglishTime(long time) {
        return new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(new Date(time));
    }

    /** Every day from start to end, both included. */
    public static ArrayList<CalendarDay> days(CalendarDay start, CalendarDay end) {
        ArrayList<CalendarDay> days = new ArrayList<>();
        // Stepping in UTC, as calculateDayPosition counts, so that day i is at position i.
        Calendar calendar = utc(start);
        int count = calculateDayPosition(start, end);
        for (int i = 0; i <= count; i++) {
            days.add(new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private static long utcMidnight(CalendarDay day) {
        return utc(day).getTimeInMillis();
    }

    private static Calendar utc(CalendarDay day) {
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(day.getYear(), day.getMonth() - 1, day.getDay());
        return calendar;
    }
}
