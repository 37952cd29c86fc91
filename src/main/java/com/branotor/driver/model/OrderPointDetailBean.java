/*
 * Carries one order point record as text: a start point and an end point, each with a name, mobile
 * value and coordinates, plus order and cargo ids, weight, volume, notes and several flag-like
 * values. Every field is a String with no initializer, so it reads null until its setter runs.
 * Same-package code can also assign it directly, since no field has an access modifier. Nothing
 * here parses, checks or links the values, so any numeric or flag meaning is left to the code that
 * reads them.
 */
package com.branotor.driver.model;

public class OrderPointDetailBean {

    /**
     * Coordinates are kept as text, so a reader must parse them and must handle null, because no
     * default is assigned.
     */
    String start_point_latitude;

    /**
     * This flag is a String rather than a boolean, so any text can be stored, not only a
     * true/false pair, and readers decide which values count as set.
     */
    String is_boarding;

    String start_point;

    /**
     * Accessor names repeat the snake_case field names after get or set, so JavaBeans
     * introspection reports the property as start_point_latitude and not as a camelCase name.
     */
    public String getStart_point_latitude() {
        return start_point_latitude;
    }

    public void setStart_point_latitude(String start_point_latitude) {
        this.start_point_latitude = start_point_latitude;
    }

    public String getIs_boarding() {
        return is_boarding;
    }

    public void setIs_boarding(String is_boarding) {
        this.is_boarding = is_boarding;
    }

    public String getStart_point() {
        return start_point;
    }

    public void setStart_point(String start_point) {
        this.start_point = start_point;
    }

    public String getStart_point_mobile() {
        return start_point_mobile;
    }

    public void setStart_point_mobile(String start_point_mobile) {
        this.start_point_mobile = start_point_mobile;
    }

    public String getOrder_sub_id() {
        return order_sub_id;
    }

    public void setOrder_sub_id(String order_sub_id) {
        this.order_sub_id = order_sub_id;
    }

    public String getStart_point_longitude() {
        return start_point_longitude;
    }

    public void setStart_point_longitude(String start_point_longitude) {
        this.start_point_longitude = start_point_longitude;
    }

    /**
     * These fields are declared after the methods that use them; Java allows this, so where they
     * are declared has no effect on behaviour.
     */
    String start_point_mobile;
    String order_sub_id;
    String start_point_longitude;
    String type;
    String order_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDone() {
        return done;
    }

    public void setDone(String done) {
        this.done = done;
    }

    public String getStart_point_name() {
        return start_point_name;
    }

    public void setStart_point_name(String start_point_name) {
        this.start_point_name = start_point_name;
    }

    public String getEnd_point() {
        return end_point;
    }

    public void setEnd_point(String end_point) {
        this.end_point = end_point;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getEnd_point_longitude() {
        return end_point_longitude;
    }

    public void setEnd_point_longitude(String end_point_longitude) {
        this.end_point_longitude = end_point_longitude;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getCargo_notes() {
        return cargo_notes;
    }

    public void setCargo_notes(String cargo_notes) {
        this.cargo_notes = cargo_notes;
    }

    public String getEnd_point_mobile() {
        return end_point_mobile;
    }

    public void setEnd_point_mobile(String end_point_mobile) {
        this.end_point_mobile = end_point_mobile;
    }

    public String getEnd_point_name() {
        return end_point_name;
    }

    public void setEnd_point_name(String end_point_name) {
        this.end_point_name = end_point_name;
    }

    public String getIs_loading() {
        return is_loading;
    }

    public void setIs_loading(String is_loading) {
        this.is_loading = is_loading;
    }

    public String getOrder_cargo_id() {
        return order_cargo_id;
    }

    public void setOrder_cargo_id(String order_cargo_id) {
        this.order_cargo_id = order_cargo_id;
    }

    public String getEnd_point_latitude() {
        return end_point_latitude;
    }

    public void setEnd_point_latitude(String end_point_latitude) {
        this.end_point_latitude = end_point_latitude;
    }

    /**
     * Like the fields above, these are package-private Strings with no initializer, so each reads
     * null until it is set.
     */
    String done;
    String start_point_name;
    String end_point;
    /**
     * Weight and volume carry no unit and no numeric check: "12.5" and "abc" are stored alike, and
     * a parse failure only shows up in the reader.
     */
    String weight;
    String end_point_longitude;
    String volume;
    String cargo_notes;
    String end_point_mobile;
    String end_point_name;
    String is_loading;
    String order_cargo_id;
    String end_point_latitude;
}
