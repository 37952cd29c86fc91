package com.branotor.driver.model;

/**
 * Answer of change_order_status. No screen reads its fields.
 */
public class ChageOrderStatusResultBean {
}
