/*
 * Holds one step of an order's flow as text fields only, so every flag, code and coordinate must
 * be parsed by the reader. The reader must also handle a null or non-numeric value there. The
 * status and type codes decide what the step means, and the start and end positions come as
 * separate latitude and longitude strings. Getters and setters copy values without checks.
 */
package com.branotor.driver.model;

/**
 * One step of an order's flow (order/orderFlow). Every value arrives as text, as in
 * OrderPointDetailBean; flags and numbers are parsed by the screen.
 */
public class OrderFlowBean {
    /**
     * "true" when the step is done.
     */
    private String done;
    /**
     * 1 load, 2 unload.
     */
    private String type;
    /**
     * 0 unaccepted, 1 accepted, 2 going, 3 arrived, 4 started, 5 done, 6 signed,
     * 7 reimbursement, 8, 9 finished, -1 exception.
     */
    private String status;
    private String addr;
    /**
     * The ids are text, so they go back to the server as sent, leading zeros included.
     */
    private String order_sub_id;
    private String flow_id;
    private String order_cargo_id;
    private String sign_after_status;
    private String abnormal_report_id;
    /**
     * Each coordinate is its own string and must be parsed before use; "30.5" becomes 30.5.
     * Double.parseDouble throws on an empty string or null.
     */
    private String start_point_latitude;
    private String start_point_longitude;
    private String end_point_latitude;
    private String end_point_longitude;
    private String time;
    private String operate;
    /**
     * Comma-separated image urls.
     */
    private String picture;

    /**
     * Returns the raw text; a reader should compare it with "true", and null means the key was
     * absent.
     */
    public String getDone() {
        return done;
    }

    public void setDone(String done) {
        this.done = done;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Raw text; parse it as an int before comparing with the codes above, for example "-1" for an
     * exception.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getOrder_sub_id() {
        return order_sub_id;
    }

    public void setOrder_sub_id(String order_sub_id) {
        this.order_sub_id = order_sub_id;
    }

    public String getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(String flow_id) {
        this.flow_id = flow_id;
    }

    public String getOrder_cargo_id() {
        return order_cargo_id;
    }

    public void setOrder_cargo_id(String order_cargo_id) {
        this.order_cargo_id = order_cargo_id;
    }

    public String getSign_after_status() {
        return sign_after_status;
    }

    public void setSign_after_status(String sign_after_status) {
        this.sign_after_status = sign_after_status;
    }

    public String getAbnormal_report_id() {
        return abnormal_report_id;
    }

    public void setAbnormal_report_id(String abnormal_report_id) {
        this.abnormal_report_id = abnormal_report_id;
    }

    public String getStart_point_latitude() {
        return start_point_latitude;
    }

    public void setStart_point_latitude(String start_point_latitude) {
        this.start_point_latitude = start_point_latitude;
    }

    public String getStart_point_longitude() {
        return start_point_longitude;
    }

    public void setStart_point_longitude(String start_point_longitude) {
        this.start_point_longitude = start_point_longitude;
    }

    public String getEnd_point_latitude() {
        return end_point_latitude;
    }

    public void setEnd_point_latitude(String end_point_latitude) {
        this.end_point_latitude = end_point_latitude;
    }

    public String getEnd_point_longitude() {
        return end_point_longitude;
    }

    public void setEnd_point_longitude(String end_point_longitude) {
        this.end_point_longitude = end_point_longitude;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    /**
     * Split on commas to get the urls: "a.jpg,b.jpg" yields two, while String.split on an empty
     * string yields one empty entry, which needs skipping.
     */
    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
