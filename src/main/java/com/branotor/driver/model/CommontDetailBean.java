package com.branotor.driver.model;

/**
 * An entry of coupon/detail. No screen reads its fields.
 */
public class CommontDetailBean {
}
