// Stand-in for the AMap navigation SDK (com.amap.api.navi.INaviInfoCallback), which no registry
// serves. The code passes null for it; the stand-in navigation page reports nothing.
package com.amap.api.navi;

/**
 * Declares nothing; the SDK's interface has navigation event methods.
 */
public interface INaviInfoCallback {
}
