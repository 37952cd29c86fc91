// Stand-in for the AMap map SDK (com.amap.api.maps.AMap), which no registry serves. It draws no
// tiles: it keeps the markers, camera, my-location style and listeners, and TextureMapView shows
// the markers and the own-location icon at their projected places.
package com.amap.api.maps;

import android.location.Location;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map controller of a {@link TextureMapView}.
 */
public class AMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        /** Returns true when the tap is handled; otherwise the marker's info window opens. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    private final TextureMapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = 10f;
    /** Screen point the camera target is drawn at; -1 means the view's centre. */
    int centerX = -1;
    int centerY = -1;
    /** A box fit that waits for the view to have a size. */
    CameraUpdate pendingFit;

    private Marker infoWindowMarker;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;

    boolean myLocationEnabled;
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    Location myLocation;
    private AMapLocationClient locationClient;

    AMap(TextureMapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setPointToCenter(int x, int y) {
        centerX = x;
        centerY = y;
        view.refreshOverlays();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.zoom != null) {
            zoom = clampZoom(update.zoom);
        }
        if (update.bounds != null) {
            pendingFit = update;
        }
        view.refreshOverlays();
    }

    public void animateCamera(CameraUpdate update) {
        // This jumps at once, whereas the real map animates the camera move.
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.refreshOverlays();
        return marker;
    }

    /**
     * This returns every marker, whereas the real map returns only those within the visible screen
     * area.
     */
    public List<Marker> getMapScreenMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** Removes every marker and its info window; the own-location icon stays. */
    public void clear() {
        markers.clear();
        infoWindowMarker = null;
        view.refreshOverlays();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style != null ? style : new MyLocationStyle();
        if (locationClient != null) {
            stopLocationLayer();
            view.updateLocationLayer();
        }
        view.refreshOverlays();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.updateLocationLayer();
        view.refreshOverlays();
    }

    /** Used by {@link Marker#showInfoWindow()}; null hides the shown window. */
    public void setInfoWindowMarker(Marker marker) {
        infoWindowMarker = marker;
        view.refreshOverlays();
    }

    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    // ---- used by TextureMapView ----

    /** A tap on a marker's icon. */
    void onMarkerTapped(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        marker.showInfoWindow();
    }

    void onInfoWindowTapped(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** The info window's view from the adapter, or null when there is none. */
    View infoWindowView(Marker marker) {
        if (infoWindowAdapter == null) {
            return null;
        }
        View v = infoWindowAdapter.getInfoWindow(marker);
        return v != null ? v : infoWindowAdapter.getInfoContents(marker);
    }

    /** Starts locating at the style's interval; each real fix moves the icon and is reported. */
    void startLocationLayer() {
        if (!myLocationEnabled || locationClient != null) {
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(myLocationStyle.getInterval());
        option.setNeedAddress(false);
        locationClient = new AMapLocationClient(view.getContext());
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                    return;
                }
                myLocation = location;
                view.refreshOverlays();
                if (myLocationChangeListener != null) {
                    myLocationChangeListener.onMyLocationChange(location);
                }
            }
        });
        locationClient.startLocation();
    }

    void stopLocationLayer() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient = null;
        }
    }

    static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }
}
