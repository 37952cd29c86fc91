/*
 * Holds one saved oil card as four text fields with plain getters and setters. No field is
 * checked, so a reader must handle null when the answer lacks a key.
 */
package com.branotor.driver.model;

/**
 * A saved oil card (oil/getCard).
 */
public class OilCardBean {
    private String oil_id;
    private String name;
    private String phone;
    /**
     * Text keeps the card number as sent, with leading zeros and no length limit.
     */
    private String oil_card_no;

    public String getOil_id() {
        return oil_id;
    }

    public void setOil_id(String oil_id) {
        this.oil_id = oil_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOil_card_no() {
        return oil_card_no;
    }

    public void setOil_card_no(String oil_card_no) {
        this.oil_card_no = oil_card_no;
    }
}
