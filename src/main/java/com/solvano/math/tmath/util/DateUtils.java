/*
 * Static helpers for the absolute distance between two dates, and for dates as yyyyMMdd integers.
 */
package com.solvano.math.tmath.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {


    public static int monthsBetween(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);

        // Only the month-of-year fields are compared and years are ignored. January 2020 against
        // March 2021 gives 2, and December against January gives 11.
        int month1 = c1.get(Calendar.MONTH);
        int month2 = c2.get(Calendar.MONTH);

        int result = month1 - month2;
        return Math.abs(result);
    }

    public static int daysBetween(Date date1, Date date2) {
        // Elapsed milliseconds are divided by a day's length and truncated toward zero before the
        // sign is dropped, so two times 36 hours apart give 1.
        int days = (int) ((date1.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24));
        return Math.abs(days);
    }

    public static int hoursBetween(Date date1, Date date2) {
        int hours = (int) ((date1.getTime() - date2.getTime()) / (1000 * 60 * 60));
        return Math.abs(hours);
    }

    public static int minutesBetween(Date date1, Date date2) {
        int minutes = (int) ((date1.getTime() - date2.getTime()) / (1000 * 60));
        return Math.abs(minutes);
    }


    /**
     * 转为yyyyMMdd 格式数字
     */
    public static int toDateInt(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String str = simpleDateFormat.format(date);
        return Integer.parseInt(str);
    }

    public static int todayInt() {
        return toDateInt(new Date());
    }

}
