package com.branotor.driver.model;

/**
 * The driver's wallet (get_user_wallet). No screen reads its fields.
 */
public class WallentBean {
}
