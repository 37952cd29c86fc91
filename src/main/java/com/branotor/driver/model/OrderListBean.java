/*
 * Holds one order of the order lists, with its route as a nested list of points. Most order fields
 * are numbers, but the order number, weight, volume and goods summary stay text. Each route point
 * carries only its type and address name. Getters and setters copy references, so the list getter
 * hands back the bean's own ArrayList, and a caller's changes show in the bean.
 */
package com.branotor.driver.model;

import java.util.ArrayList;

/**
 * An order of the order lists (begin_order, order_center).
 */
public class OrderListBean {
    private long id;
    /**
     * 1 immediate, 2 shared, 3 bid, 4 assigned.
     */
    private int type;
    private int order_status;
    /**
     * Price of a bid.
     */
    private double jbd_price;
    private long create_time;
    private double distance;
    /**
     * Kept apart from jbd_price. Nothing here picks between the two prices, so the screen must
     * choose by type.
     */
    private double real_price;
    private String order_no;
    /**
     * Weight and volume are text, unlike the numeric fields around them, and need parsing before
     * any arithmetic.
     */
    private String total_weight;
    private String total_volume;
    private String goodsSummary;
    /**
     * Stays null when the answer has no points, so check it before iterating.
     */
    private ArrayList<PointServicesBean> pointServicesList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public double getJbd_price() {
        return jbd_price;
    }

    public void setJbd_price(double jbd_price) {
        this.jbd_price = jbd_price;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getReal_price() {
        return real_price;
    }

    public void setReal_price(double real_price) {
        this.real_price = real_price;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getTotal_weight() {
        return total_weight;
    }

    public void setTotal_weight(String total_weight) {
        this.total_weight = total_weight;
    }

    public String getTotal_volume() {
        return total_volume;
    }

    public void setTotal_volume(String total_volume) {
        this.total_volume = total_volume;
    }

    public String getGoodsSummary() {
        return goodsSummary;
    }

    public void setGoodsSummary(String goodsSummary) {
        this.goodsSummary = goodsSummary;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<PointServicesBean> getPointServicesList() {
        return pointServicesList;
    }

    public void setPointServicesList(ArrayList<PointServicesBean> pointServicesList) {
        this.pointServicesList = pointServicesList;
    }

    /**
     * A point of the order's route.
     */
    public static class PointServicesBean {
        /**
         * 1 start point.
         */
        private int type;
        private String addressName;

        /**
         * Compare with 1 to find the start point; no other value is described here.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAddressName() {
            return addressName;
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }
    }
}
