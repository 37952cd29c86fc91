package com.branotor.driver.model;

/**
 * Answer of the picture upload (fileupload). No screen reads its fields.
 */
public class HeadPicBean {
}
