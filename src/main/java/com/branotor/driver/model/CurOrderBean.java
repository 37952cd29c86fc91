package com.branotor.driver.model;

/**
 * The driver's current unfinished order; an empty orderId means there is none.
 */
public class CurOrderBean {
    /**
     * Treat null as no order too: a missing key leaves it null.
     */
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
