/*
 * Carries one order summary as text: ids and order number, status, type, several times, driver
 * prices, totals, the vehicle's remaining weight and volume, and start and end point details.
 * Every field is a String with no initializer, so it reads null until its setter runs or
 * same-package code assigns it directly. No method parses or checks a value; each getter returns
 * the stored reference and each setter replaces it.
 */
package com.branotor.driver.model;

public class OrdersBean {
    /**
     * Status is kept only as a String, and this class offers no numeric form of it.
     */
    String order_status;
    /**
     * This flag is text, so any string is accepted and readers decide which values mean yes.
     */
    String is_contain_loading;
    String driver_return_order_price;
    String car_time;
    /**
     * Weights, volumes, prices and quantities are all text with no unit or range check: "3.5" and
     * "abc" are stored alike.
     */
    String total_weight;
    String total_volume;
    String order_id;
    String driver_price;
    /**
     * Times are plain strings with no enforced format, so comparing two of them as text orders
     * them correctly only when both use one fixed-width layout.
     */
    String create_time;
    String booking_time;
    String order_number;
    String type;
    String start_point;
    String sub_order_quantity;
    String end_point_name;
    String end_point_quantity;
    String vehicle_remaining_weight;
    String vehicle_remaining_volume;

    public String getIs_contain_loading() {
        return is_contain_loading;
    }

    public void setIs_contain_loading(String is_contain_loading) {
        this.is_contain_loading = is_contain_loading;
    }

    public String getDriver_return_order_price() {
        return driver_return_order_price;
    }

    public void setDriver_return_order_price(String driver_return_order_price) {
        this.driver_return_order_price = driver_return_order_price;
    }

    public String getCar_time() {
        return car_time;
    }

    public void setCar_time(String car_time) {
        this.car_time = car_time;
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

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDriver_price() {
        return driver_price;
    }

    public void setDriver_price(String driver_price) {
        this.driver_price = driver_price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getBooking_time() {
        return booking_time;
    }

    public void setBooking_time(String booking_time) {
        this.booking_time = booking_time;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStart_point() {
        return start_point;
    }

    public void setStart_point(String start_point) {
        this.start_point = start_point;
    }

    public String getSub_order_quantity() {
        return sub_order_quantity;
    }

    public void setSub_order_quantity(String sub_order_quantity) {
        this.sub_order_quantity = sub_order_quantity;
    }

    public String getEnd_point_name() {
        return end_point_name;
    }

    public void setEnd_point_name(String end_point_name) {
        this.end_point_name = end_point_name;
    }

    public String getEnd_point_quantity() {
        return end_point_quantity;
    }

    public void setEnd_point_quantity(String end_point_quantity) {
        this.end_point_quantity = end_point_quantity;
    }

    public String getVehicle_remaining_weight() {
        return vehicle_remaining_weight;
    }

    public void setVehicle_remaining_weight(String vehicle_remaining_weight) {
        this.vehicle_remaining_weight = vehicle_remaining_weight;
    }

    public String getVehicle_remaining_volume() {
        return vehicle_remaining_volume;
    }

    public void setVehicle_remaining_volume(String vehicle_remaining_volume) {
        this.vehicle_remaining_volume = vehicle_remaining_volume;
    }

    /**
     * The status accessors come last even though the field is declared first; their placement has
     * no effect on behaviour.
     */
    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }
}
