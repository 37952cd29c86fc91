package com.branotor.driver.model;

/**
 * An invitation record (invite_history_list). No screen reads its fields.
 */
public class InvitedHistory {
}
