// Stand-in for the AMap map SDK (com.amap.api.maps.model.Marker), which no registry serves.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/**
 * A marker on an {@link AMap}: it keeps the options it was made from and a caller's object.
 */
public final class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private Object object;

    /** Made by {@link AMap#addMarker(MarkerOptions)}. */
    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    /** Shows this marker's info window; only one is shown at a time. */
    public void showInfoWindow() {
        map.setInfoWindowMarker(this);
    }

    public void hideInfoWindow() {
        if (isInfoWindowShown()) {
            map.setInfoWindowMarker(null);
        }
    }

    public boolean isInfoWindowShown() {
        return map.getInfoWindowMarker() == this;
    }
}
