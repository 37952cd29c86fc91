/*
 * Describes a vehicle type as Gson maps it from the answer. Each field carries the server's value,
 * and the one annotated field maps a JSON key that cannot be a Java name. Getters and setters copy
 * values with no checks or unit conversion, so a missing key leaves 0 or null.
 */
package com.branotor.driver.model;

import com.google.gson.annotations.SerializedName;

/**
 * A vehicle type (car_type): size and capacity as numbers, img the picture url.
 */
public class CarTypeModel {
    private long id;
    private String img;
    private String name;
    /**
     * Capacity as a double; it stays 0.0 when the answer omits the key.
     */
    private double load;
    /**
     * The key is long, a Java keyword.
     */
    @SerializedName("long")
    private double longX;
    private double wide;
    private double high;
    /**
     * Sent as its own value and not computed from longX, wide and high here, so nothing makes it
     * equal their product.
     */
    private double volume;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLoad() {
        return load;
    }

    public void setLoad(double load) {
        this.load = load;
    }

    public double getLongX() {
        return longX;
    }

    public void setLongX(double longX) {
        this.longX = longX;
    }

    public double getWide() {
        return wide;
    }

    public void setWide(double wide) {
        this.wide = wide;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
