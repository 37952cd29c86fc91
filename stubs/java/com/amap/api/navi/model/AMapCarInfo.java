// Stand-in for the AMap navigation SDK (com.amap.api.navi.model.AMapCarInfo), which no registry serves.
package com.amap.api.navi.model;

/**
 * The vehicle a route is planned for.
 */
public class AMapCarInfo {
    private String carType;

    public void setCarType(String carType) {
        this.carType = carType;
    }
}
