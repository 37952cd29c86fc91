package com.branotor.driver.model;

/**
 * Share information (share/getShare). No screen reads its fields.
 */
public class ShareBean {
}
