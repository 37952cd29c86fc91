package com.branotor.driver.model;

/**
 * A coupon (coupon_list). No screen reads its fields.
 */
public class CouponBean {
}
