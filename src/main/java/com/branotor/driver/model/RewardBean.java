package com.branotor.driver.model;

/**
 * Invitation reward information (invited_home, coupon/invitationWithPrize). No screen reads its fields.
 */
public class RewardBean {
}
