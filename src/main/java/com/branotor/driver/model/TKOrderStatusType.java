/*
 * Groups int status codes as compile-time constants, 0 to 13 plus -1 to -4. An underscore before
 * the digits marks a negative value, so TYPE_04 is -4 while TYPE04 is 4.
 */
package com.branotor.driver.model;

public class TKOrderStatusType {

    /**
     * These are static final ints with constant initializers, so they are inlined into the code
     * that uses them, and changing a value means recompiling that code.
     */
    public static final int TK_ORDER_STATUS_TYPE00 = 0;
    public static final int TK_ORDER_STATUS_TYPE01 = 1;
    public static final int TK_ORDER_STATUS_TYPE02 = 2;
    public static final int TK_ORDER_STATUS_TYPE03 = 3;
    public static final int TK_ORDER_STATUS_TYPE04 = 4;
    public static final int TK_ORDER_STATUS_TYPE05 = 5;
    public static final int TK_ORDER_STATUS_TYPE06 = 6;
    public static final int TK_ORDER_STATUS_TYPE07 = 7;
    public static final int TK_ORDER_STATUS_TYPE08 = 8;
    public static final int TK_ORDER_STATUS_TYPE09 = 9;
    public static final int TK_ORDER_STATUS_TYPE_04 = -4;
    public static final int TK_ORDER_STATUS_TYPE10 = 10;
    public static final int TK_ORDER_STATUS_TYPE11 = 11;
    public static final int TK_ORDER_STATUS_TYPE12 = 12;
    public static final int TK_ORDER_STATUS_TYPE13 = 13;
    public static final int TK_ORDER_STATUS_TYPE_03 = -3;

    public static final int TK_ORDER_STATUS_TYPE_01 = -1;
    public static final int TK_ORDER_STATUS_TYPE_02 = -2;

}
