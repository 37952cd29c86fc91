package com.branotor.driver.model;

/**
 * Share information (share). No screen reads its fields.
 */
public class Share {
}
