/*
 * Static date helpers for formatting, shifting by days or milliseconds, and comparing calendar
 * days, all using the device's default time zone and calendar.
 */
package com.pelmelix.apps.pocketscan.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {

    public static String formatDate(Date date, String strFormat) {
        SimpleDateFormat dfm = new SimpleDateFormat(strFormat);
        return dfm.format(date);
    }

    public static String formatDateShort(Date date) {
        return new SimpleDateFormat("dd.MM.yy", Locale.getDefault()).format(date);
    }

    public static Date addDays(Date date, int days) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        // Calendar.add carries over month and year ends, so 31 January plus 1 day gives 1
        // February; negative values move back.
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    public static Date addMillis(Date date, int millis) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        // Negative amounts go back in time, as in addMillis(now, -30000) for thirty seconds ago.
        cal.add(Calendar.MILLISECOND, millis);
        return cal.getTime();
    }

    /**
     * Determines whether date1 and date2 occur on the same calendar day.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        int day1 = cal1.get(Calendar.DATE);
        int month1 = cal1.get(Calendar.MONTH);
        int year1 = cal1.get(Calendar.YEAR);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day2 = cal2.get(Calendar.DATE);
        int month2 = cal2.get(Calendar.MONTH);
        int year2 = cal2.get(Calendar.YEAR);

        // DATE is the day of the month, so all three fields must match; two moments an hour apart
        // across midnight differ.
        return day1 == day2 && month1 == month2 && year1 == year2;
    }
}
