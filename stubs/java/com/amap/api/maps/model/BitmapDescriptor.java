// Stand-in for the AMap map SDK (com.amap.api.maps.model.BitmapDescriptor), which no registry serves.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * A marker or location icon: a bitmap, or a drawable resource id resolved by the map view.
 */
public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The bitmap, or null when the icon is a resource. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The drawable resource id, or 0 when the icon is a bitmap. */
    public int getResourceId() {
        return resourceId;
    }
}
