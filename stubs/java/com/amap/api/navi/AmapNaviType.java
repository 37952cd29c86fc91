// Stand-in for the AMap navigation SDK (com.amap.api.navi.AmapNaviType), which no registry serves.
package com.amap.api.navi;

/**
 * Only DRIVER; the SDK also has walking and riding types.
 */
public enum AmapNaviType {
    DRIVER
}
