/*
 * Holds one order row with plain getters and setters and no range checks. The type field is read
 * through getOrderType but written through setType, so its read and write names differ.
 */
package com.branotor.driver.model;

/**
 * A sample order row of the order centre. type is the order type (0 immediate, 1 shared, 2, 3),
 * read back by getOrderType; status 0 to 5.
 */
public class Order {
    private String orderNo;
    private String startAdress;
    private String endAdress;
    private String goods;
    private int type;
    private int status;
    /**
     * Whole units only. An int holds no fraction, so an amount of 12.5 must be rounded before
     * setMoney.
     */
    private int money;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStartAdress() {
        return startAdress;
    }

    public void setStartAdress(String startAdress) {
        this.startAdress = startAdress;
    }

    public String getEndAdress() {
        return endAdress;
    }

    public void setEndAdress(String endAdress) {
        this.endAdress = endAdress;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    /**
     * Returns the type field; there is no getType.
     */
    public int getOrderType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
