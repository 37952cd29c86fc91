package com.branotor.driver.model;

/**
 * A city of the city lists (area/cityList, area/openCityList).
 */
public class CityBean {
    /**
     * A camel-case key, unlike most models here; a rename breaks the mapping.
     */
    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
