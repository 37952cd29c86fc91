package com.branotor.driver.utill;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers.
 */
public class TimeUtil {

    /**
     * A timestamp usable in a file name (no ':' or spaces). Milliseconds are included, so two
     * pictures taken within the same second still get different names.
     */
    public static String getFileTime(long millis) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. Locale.US
        // keeps the digits ASCII. The result is 17 digits in the default time zone, so names sort
        // in time order.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(millis));
    }
}
