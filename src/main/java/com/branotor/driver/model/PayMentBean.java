package com.branotor.driver.model;

/**
 * A payment method (payment_list). No screen reads its fields.
 */
public class PayMentBean {
}
