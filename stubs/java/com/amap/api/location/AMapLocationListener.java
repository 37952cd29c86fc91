// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationListener), which no registry serves.
package com.amap.api.location;

/**
 * Receives each location result of an {@link AMapLocationClient}, on the main thread.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
