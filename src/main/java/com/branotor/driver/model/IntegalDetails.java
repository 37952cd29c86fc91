package com.branotor.driver.model;

/**
 * A score record (score_history_list). No screen reads its fields.
 */
public class IntegalDetails {
}
