package com.branotor.driver.model;

/**
 * An oil card recharge offer (oil_card_list). No screen reads its fields.
 */
public class OilCarChargeBean {
}
