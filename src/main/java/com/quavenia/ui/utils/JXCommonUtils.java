package com.quavenia.ui.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time labels of the customer-service lists.
 */
public class JXCommonUtils {

    /**
     * "刚刚" under a minute ago, "x分钟前" under an hour, the time of day for today, "昨天 HH:mm"
     * for yesterday, then "MM-dd HH:mm" within the year and the full date before that.
     */
    public static String readableTimeDifferenceFull(Context context, long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // diff >= 0 keeps times in the future (clock skew) out of "just now" and the minute
        // counts. They fall through to the date forms.
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            // Integer division rounds down: 150000 ms gives 2.
            return diff / (60 * 1000L) + "分钟前";
        }
        // Day comparisons use the default time zone. A message 50 minutes ago across midnight
        // still shows minutes, because this check runs first.
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        Date date = new Date(time);
        if (isSameDay(then, today)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(now);
        // Calendar.add rolls the year too, so on January 1 this is December 31 of the previous
        // year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(then, yesterday)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        // Older than yesterday: the year is dropped only within the current year.
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        // Day-of-year alone would match the same date in different years.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
