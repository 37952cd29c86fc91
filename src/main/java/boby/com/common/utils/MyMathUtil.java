/*
 * Formats boxed Float and Double values with exactly two decimal places, returning "" for null.
 */
package boby.com.common.utils;

import java.text.DecimalFormat;

public class MyMathUtil {
    public static String floatTwo(Float m) {
        if (m == null) {
            return "";
        }
        // The pattern ".00" has no required integer digit, so zero would print as ".00"; this
        // branch returns "0.00" instead. Other values below 1 still lose the leading zero, so 0.5
        // gives ".50", while 3.1 gives "3.10".
        if (0 == m) {
            return "0.00";
        }
        DecimalFormat df = new DecimalFormat(".00");
        return df.format(m);
    }


    public static String doubleTwo(Double m) {
        if (m == null) {
            return "";
        }
        if (0 == m) {
            return "0.00";
        }
        DecimalFormat df = new DecimalFormat(".00");
        return df.format(m);
    }

}
