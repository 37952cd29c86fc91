// Stand-in for the AMap map SDK (com.amap.api.maps.CameraUpdate), which no registry serves.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

/**
 * A camera change made by {@link CameraUpdateFactory}: a new zoom, or a box to fit.
 */
public final class CameraUpdate {
    final Float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(Float zoom, LatLngBounds bounds, int padding) {
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
