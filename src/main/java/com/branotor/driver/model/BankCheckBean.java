/*
 * Holds one bound bank card as three text fields with plain getters and setters. Nothing here
 * validates these values, so a null or malformed value reaches the screen unchanged.
 */
package com.branotor.driver.model;

/**
 * A bound bank card (bankCard/bankCardList).
 */
public class BankCheckBean {
    /**
     * Text, not a number, so an id keeps any leading zeros.
     */
    private String bank_card_id;
    private String bank_name;
    /**
     * Full card number; screens mask it themselves.
     */
    private String card_no;

    public String getBank_card_id() {
        return bank_card_id;
    }

    public void setBank_card_id(String bank_card_id) {
        this.bank_card_id = bank_card_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }
}
