// Stand-in for the AMap map SDK (com.amap.api.maps.TextureMapView), which no registry serves.
// A plain FrameLayout with no map tiles: it shows each marker's icon, the shown info window and
// the own-location icon at their Web Mercator positions for the AMap camera, and passes taps on
// them to the AMap listeners.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.IdentityHashMap;
import java.util.Map;

public class TextureMapView extends FrameLayout {
    private static final double TILE = 256;

    private final AMap map;
    private final Map<View, Overlay> overlays = new IdentityHashMap<>();
    private boolean attached;
    private boolean paused;
    private boolean destroyed;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0xEE, 0xEC, 0xE6));
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Ignores the bundle, so no earlier map state is restored from it, unlike AMap's view, which
     * restores its map state here.
     */
    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
    }

    public void onResume() {
        paused = false;
        updateLocationLayer();
    }

    public void onPause() {
        paused = true;
        updateLocationLayer();
    }

    public void onDestroy() {
        destroyed = true;
        updateLocationLayer();
    }

    /**
     * Empty body: nothing goes into outState, whereas AMap's view saves the current map state into
     * it.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        updateLocationLayer();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        updateLocationLayer();
        super.onDetachedFromWindow();
    }

    /** The own-location layer locates only while the view is on screen and not paused. */
    void updateLocationLayer() {
        if (map.myLocationEnabled && attached && !paused && !destroyed) {
            map.startLocationLayer();
        } else {
            map.stopLocationLayer();
        }
    }

    /** Rebuilds the overlay views from the map's state; they are placed in onLayout. */
    void refreshOverlays() {
        removeAllViews();
        overlays.clear();
        View shownIcon = null;
        for (final Marker marker : map.markers) {
            if (marker.getPosition() == null) {
                continue;
            }
            ImageView icon = new ImageView(getContext());
            setIcon(icon, marker.getOptions().getIcon());
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.onMarkerTapped(marker);
                }
            });
            addOverlay(icon, marker.getPosition(), 0.5f, 1f, null);
            if (marker == map.getInfoWindowMarker()) {
                shownIcon = icon;
            }
        }
        if (map.myLocationEnabled && map.myLocation != null && map.myLocationStyle.getMyLocationIcon() != null) {
            ImageView icon = new ImageView(getContext());
            setIcon(icon, map.myLocationStyle.getMyLocationIcon());
            addOverlay(icon, new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()), 0.5f, 0.5f, null);
        }
        final Marker shown = map.getInfoWindowMarker();
        if (shown != null && shown.getPosition() != null) {
            View window = map.infoWindowView(shown);
            if (window != null) {
                if (window.getParent() instanceof ViewGroup) {
                    ((ViewGroup) window.getParent()).removeView(window);
                }
                window.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        map.onInfoWindowTapped(shown);
                    }
                });
                addOverlay(window, shown.getPosition(), 0.5f, 1f, shownIcon);
            }
        }
        requestLayout();
        invalidate();
    }

    private void addOverlay(View view, LatLng position, float anchorU, float anchorV, View above) {
        overlays.put(view, new Overlay(position, anchorU, anchorV, above));
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void setIcon(ImageView view, BitmapDescriptor icon) {
        if (icon == null) {
            view.setImageResource(android.R.drawable.ic_menu_mylocation);
        } else if (icon.getBitmap() != null) {
            view.setImageBitmap(icon.getBitmap());
        } else {
            view.setImageResource(icon.getResourceId());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;
        int h = bottom - top;
        if (w <= 0 || h <= 0) {
            return;
        }
        double cx = map.centerX >= 0 ? map.centerX : w / 2.0;
        double cy = map.centerY >= 0 ? map.centerY : h / 2.0;
        if (map.pendingFit != null) {
            fitBounds(map.pendingFit, w, h, cx, cy);
            map.pendingFit = null;
        }
        double world = worldSize(map.zoom);
        double tx = mercatorX(map.target.longitude);
        double ty = mercatorY(map.target.latitude);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Overlay o = overlays.get(child);
            if (o == null) {
                continue;
            }
            int lift = o.above != null ? o.above.getMeasuredHeight() : 0;
            double x = cx + (mercatorX(o.position.longitude) - tx) * world;
            double y = cy + (mercatorY(o.position.latitude) - ty) * world;
            child.setX((float) (x - child.getMeasuredWidth() * o.anchorU));
            child.setY((float) (y - lift - child.getMeasuredHeight() * o.anchorV));
        }
    }

    /** Centres the camera on the box and picks the largest zoom at which it fits. */
    private void fitBounds(CameraUpdate update, int w, int h, double cx, double cy) {
        double west = mercatorX(update.bounds.southwest.longitude);
        double east = mercatorX(update.bounds.northeast.longitude);
        double north = mercatorY(update.bounds.northeast.latitude);
        double south = mercatorY(update.bounds.southwest.latitude);
        double availW = 2 * (Math.min(cx, w - cx) - update.padding);
        double availH = 2 * (Math.min(cy, h - cy) - update.padding);
        double base = TILE * getResources().getDisplayMetrics().density;
        double scale = Double.POSITIVE_INFINITY;
        if (east - west > 0) {
            scale = Math.min(scale, availW / ((east - west) * base));
        }
        if (south - north > 0) {
            scale = Math.min(scale, availH / ((south - north) * base));
        }
        map.zoom = Double.isInfinite(scale) || scale <= 0
                ? AMap.MAX_ZOOM : AMap.clampZoom((float) (Math.log(scale) / Math.log(2)));
        double midX = (west + east) / 2;
        double midY = (north + south) / 2;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * midY))));
        map.target = new LatLng(lat, midX * 360 - 180);
    }

    private double worldSize(float zoom) {
        return TILE * getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static final class Overlay {
        final LatLng position;
        final float anchorU;
        final float anchorV;
        /** The marker icon an info window sits on, or null. */
        final View above;

        Overlay(LatLng position, float anchorU, float anchorV, View above) {
            this.position = position;
            this.anchorU = anchorU;
            this.anchorV = anchorV;
            this.above = above;
        }
    }
}
