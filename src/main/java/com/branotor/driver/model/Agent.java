/*
 * Holds one agent level the driver can buy. Each getter and setter copies a field with no checks,
 * so an unset field keeps its Java default: id and price read 0, and the strings read null.
 */
package com.branotor.driver.model;

/**
 * One agent level the driver can buy (delegate_list): its price, title and description.
 */
public class Agent {
    private long id;
    /**
     * A double, so price arithmetic can carry binary rounding error.
     */
    private double price;
    private String level_title;
    private String desc;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getLevel_title() {
        return level_title;
    }

    public void setLevel_title(String level_title) {
        this.level_title = level_title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
