package com.branotor.driver.utill;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.List;

/**
 * Map helpers.
 */
public class AMapUtil {

    /**
     * Moves the camera so that every point is in view. Does nothing for an empty list.
     */
    public static void zoomToSpan(AMap map, List<LatLng> points) {
        // A null map or a null list also returns without moving the camera.
        if (map == null || points == null || points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        // 100 is the padding kept between the points and the edge of the map.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }
}
