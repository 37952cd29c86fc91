// Stand-in for the AMap navigation SDK (com.amap.api.navi.AmapNaviPage), which no registry serves.
// The real page is a navigation app of its own; this stand-in starts nothing and only logs the
// route it was asked for.
package com.amap.api.navi;

import android.content.Context;
import android.util.Log;

import com.amap.api.maps.model.Poi;

public class AmapNaviPage {
    private static final String TAG = "AmapNaviPage";
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        Log.i(TAG, "route requested: " + describe(params.getStart()) + " -> " + describe(params.getEnd())
                + " (" + params.getNaviType() + ")");
    }

    private static String describe(Poi poi) {
        if (poi == null || poi.getCoordinate() == null) {
            return "current location";
        }
        return poi.getName() + " " + poi.getCoordinate();
    }
}
