package com.branotor.driver.model;

/**
 * Answer of the bank card four-element check. No screen reads its fields.
 */
public class CheckBankNumModel {
}
