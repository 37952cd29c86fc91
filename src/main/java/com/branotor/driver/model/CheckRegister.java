package com.branotor.driver.model;

/**
 * Answer of check_reg. No screen reads its fields.
 */
public class CheckRegister {
}
