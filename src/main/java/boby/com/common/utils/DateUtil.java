/*
 * Parses and formats dates between strings, Date, Calendar, java.sql.Timestamp and epoch
 * milliseconds. Most string-to-date paths first pass the input through removedT so ISO-style text
 * with a T separator matches the default pattern. They then parse with a fresh SimpleDateFormat
 * per call, so no formatter state is shared. Parse failures are swallowed and surface as null,
 * while the formatting side maps a null Date to an empty string. A few helpers build current-time
 * or weekday strings directly from Calendar fields.
 */
package boby.com.common.utils;

import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Default pattern used whenever a caller passes a null or empty format string.
     */
    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";


    /**
     * 将字符串转为日期,默认格式为yyyy-MM-dd HH:mm:ss
     */
    public static Date str2Date(String strValue) {
        strValue = removedT(strValue);
        return str2Date(strValue, null);
    }


    /**
     * If parsing fails, str2Date yields null and date2Str turns that into "", so the result is "".
     * The catch only matters when formatting throws, for example on an invalid strFormat pattern;
     * the input is then returned unchanged because the reassignment never ran.
     */
    public static String str2Str(String strValue, String oldFormat, String strFormat) {
        try {
            Date d = str2Date(strValue, oldFormat);

            strValue = date2Str(d, strFormat);
        } catch (Exception e) {
        }

        return strValue;
    }


    /**
     * 将字符串转为时间Timestamp
     */
    public static java.sql.Timestamp str2Time(String strValue, String formatStr) {
        // Unlike str2Date, this path does not call removedT, so text with a T separator only
        // parses if formatStr itself expects it.
        if (strValue != null && strValue.length() != 0) {
            if (formatStr == null || formatStr.length() == 0) {
                formatStr = FORMAT;
            }
            java.util.Date d = null;
            try {
                java.text.SimpleDateFormat sd = new java.text.SimpleDateFormat(formatStr);
                d = sd.parse(strValue);
            } catch (Exception e) {
            }
            ;
            if (d != null) {
                return new java.sql.Timestamp(d.getTime());
            } else {
                return null;
            }
        } else {
            return null;
        }
    }


    /**
     * Null or empty input skips parsing and returns null; a parse exception also leaves d null.
     */
    public static java.util.Date str2Date(String strValue, String formatStr) {
        strValue = removedT(strValue);
        java.util.Date d = null;
        if (strValue != null && strValue.length() != 0) {
            if (formatStr == null || formatStr.length() == 0) {
                formatStr = FORMAT;
            }
            try {
                java.text.SimpleDateFormat sd = new java.text.SimpleDateFormat(formatStr);
                d = sd.parse(strValue);
            } catch (Exception e) {
            }
        }
        return d;
    }


    /**
     * 将字符串转为日期Calendar，默认格式为yyyy-MM-dd HH:mm:ss
     */
    public static Calendar str2Calendar(String strValue) {
        strValue = removedT(strValue);
        return str2Calendar(strValue, null);
    }


    /**
     * 将字符串转为日期Calendar
     */
    public static Calendar str2Calendar(String strValue, String formatStr) {
        // Calling removedT again is harmless: once every T is a space, a second pass changes
        // nothing.
        strValue = removedT(strValue);
        java.util.Date date = str2Date(strValue, formatStr);
        if (date == null) {
            return null;
        }
        // The Calendar takes the default time zone and locale; only its instant comes from the
        // parsed Date.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(date);

        return c;
    }


    /**
     * 转换Calendar为字符串
     */
    public static String date2Str(Calendar cal) {

        return date2Str(cal, null);
    }


    /**
     * 转换Calendar为字符串
     */
    public static String date2Str(Calendar cal, String formatStr) {

        // A null Calendar gives null here, whereas a null Date in date2Str(Date, String) gives "".
        if (cal == null) {

            return null;
        }

        return date2Str(cal.getTime(), formatStr);
    }


    /**
     * 转换Timestamp为字符串
     */
    public static String ts2str(Timestamp ts, String formatStr) {

        // No default pattern is applied here, so formatStr must be a real pattern, unlike in
        // date2Str.
        if (ts == null) {

            return "";
        }


        return new java.text.SimpleDateFormat(formatStr).format(ts);
    }


    /**
     * 将日期转换为字符串,默认格式为yyyy-MM-dd HH:mm:ss
     */
    public static String date2Str(Date date) {
        return date2Str(date, null);
    }


    /**
     * 将日期转换为字符串
     */
    public static String date2Str(Date date, String formatStr) {
        if (date == null) {
            return "";
        }


        if (formatStr == null || formatStr.length() == 0) {
            formatStr = FORMAT;
        }


        return new java.text.SimpleDateFormat(formatStr).format(date);
    }


    //将毫秒时间转换为指定格式的字符串
    public static String getDateToString(long lo, String timstr) {
        final Date date = new Date(lo);
        final SimpleDateFormat vDateFormat = new SimpleDateFormat(timstr);

        return vDateFormat.format(date);
    }


    public static String getDateToString2(long lo, String timstr) {
        // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the long is boxed
        // and formatted like getDateToString.
        return new SimpleDateFormat(timstr).format(lo);
    }

    public static String long2Str(long value, String formatStr) {
        if (formatStr == null || formatStr.length() == 0) {
            formatStr = FORMAT;
        }


        return new java.text.SimpleDateFormat(formatStr).format(value);
    }


    /**
     * 得到当前日期时间，组装成yyyy-M-d-H:m:s格式
     */
    public static String getCurDateStr() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Calendar.MONTH is zero-based, hence the +1, and no field is zero-padded, so a time of
        // 9:05:07 comes out as "9:5:7".
        return cal.get(Calendar.YEAR) + "-"
                + (cal.get(Calendar.MONTH) + 1) + "-"
                + cal.get(Calendar.DAY_OF_MONTH) + "-"
                + cal.get(Calendar.HOUR_OF_DAY) + ":"
                + cal.get(Calendar.MINUTE) + ":"
                + cal.get(Calendar.SECOND);
    }


    /**
     * 按指定格式得到当前日期时间
     */
    public static String getCurDateStr(String formatStr) {
        Calendar cal = Calendar.getInstance();
        return date2Str(cal, formatStr);
    }


    public static String getMillon(long val) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        // The long is formatted as epoch milliseconds with dashes between every field, which gives
        // text without spaces or colons.
        return sdf.format(val);
    }


    public static String getDay(long val) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(val);
    }

    public static String getSMillon(long val) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        return sdf.format(val);
    }


    /**
     * Every uppercase T is replaced, not just the date/time separator, so "yyyy-MM-ddTHH:mm:ss"
     * text becomes "yyyy-MM-dd HH:mm:ss". Null or empty input is returned as is.
     */
    public static String removedT(String str) {
        if (!TextUtils.isEmpty(str)) {
            str = str.replace("T", " ");
        }
        return str;
    }


    public static String getDayOfWeek() {
        Date currentDate = new Date(System.currentTimeMillis());
        // The locale affects the first day of the week, not the DAY_OF_WEEK value that is read
        // below.
        Calendar calendar = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE);
        calendar.setTime(currentDate);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String dayStr = "";
        // DAY_OF_WEEK is always one of the seven Calendar constants, so one of the Chinese weekday
        // names is assigned.
        switch (dayOfWeek) {
            case Calendar.SUNDAY:

                dayStr = "星期日";
                break;

            case Calendar.MONDAY:

                dayStr = "星期一";
                break;

            case Calendar.TUESDAY:

                dayStr = "星期二";
                break;

            case Calendar.WEDNESDAY:

                dayStr = "星期三";
                break;

            case Calendar.THURSDAY:

                dayStr = "星期四";
                break;

            case Calendar.FRIDAY:

                dayStr = "星期五";
                break;

            case Calendar.SATURDAY:

                dayStr = "星期六";
                break;

        }
        return dayStr;

    }

}
