package com.branotor.driver.model;

/**
 * Answer of order_details. No screen reads its fields.
 */
public class OrderDetailsBean {
}
