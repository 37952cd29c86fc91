package com.branotor.driver.model;

/**
 * A wallet record (pay_history). No screen reads its fields.
 */
public class WallentDetails {
}
