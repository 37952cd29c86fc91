// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient), which no registry serves.
// The fix comes from Android's LocationManager (last known GPS location, else network) and the
// address from android.location.Geocoder; under Robolectric a run sets both through the shadows
// (the Geocoder it prepared is handed over with setGeocoderForTest).
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Locale;

/**
 * Location client: each {@link #startLocation()} delivers one result to the listener on the main
 * thread, and keeps delivering one every interval until {@link #stopLocation()} unless the option
 * asks for a single fix. A result without a fix has a non-zero {@link AMapLocation#getErrorCode()}.
 */
public class AMapLocationClient {
    private static final String TAG = "AMapLocationClient";
    private static volatile Geocoder geocoderForTest;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation result = locate();
            AMapLocationClientOption current = option;
            if (current.isOnceLocation()) {
                started = false;
            } else {
                mainHandler.postDelayed(this, Math.max(1000, current.getInterval()));
            }
            if (listener != null) {
                listener.onLocationChanged(result);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The last option set is the one in force. */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void startLocation() {
        mainHandler.removeCallbacks(locateTask);
        started = true;
        mainHandler.post(locateTask);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(locateTask);
    }

    /** Stops locating and drops the listener; the client is not used again. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public boolean isStarted() {
        return started;
    }

    private AMapLocation locate() {
        Location fix;
        try {
            fix = lastKnownLocation();
        } catch (SecurityException e) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        if (fix == null) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败，没有可用的位置");
        }
        // The fix is passed on unconverted, whereas the real SDK reports GCJ-02 coordinates inside
        // China.
        AMapLocation result = new AMapLocation(fix);
        if (option.isNeedAddress()) {
            fillAddress(result);
        }
        return result;
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location fix = null;
        if (manager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if (fix == null && manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return fix;
    }

    /**
     * Copies the first Geocoder address into the result. The Chinese division codes, which an
     * Address has no field for, are read from its extras "adcode" and "citycode" when present.
     */
    @SuppressWarnings("deprecation")
    private void fillAddress(AMapLocation result) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            Geocoder geocoder = geocoderForTest != null ? geocoderForTest : new Geocoder(context, Locale.getDefault());
            List<Address> list = geocoder.getFromLocation(result.getLatitude(), result.getLongitude(), 1);
            if (list == null || list.isEmpty()) {
                return;
            }
            Address a = list.get(0);
            result.setCountry(nonNull(a.getCountryName()));
            result.setProvince(nonNull(a.getAdminArea()));
            // Municipalities often come back with no locality; their province is the city.
            result.setCity(nonNull(a.getLocality() != null ? a.getLocality() : a.getAdminArea()));
            result.setDistrict(nonNull(a.getSubLocality()));
            result.setStreet(nonNull(a.getThoroughfare()));
            result.setStreetNum(nonNull(a.getSubThoroughfare()));
            result.setAddress(nonNull(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null));
            Bundle extras = a.getExtras();
            if (extras != null) {
                result.setAdCode(nonNull(extras.getString("adcode")));
                result.setCityCode(nonNull(extras.getString("citycode")));
            }
        } catch (Exception e) {
            Log.w(TAG, "reverse geocoding failed", e);
        }
    }

    /**
     * Test hook: the Geocoder every client uses from now on (Robolectric keeps reverse-geocoding
     * answers per Geocoder instance, so a run sets them on this one); null goes back to a new
     * Geocoder per fix.
     */
    public static void setGeocoderForTest(Geocoder geocoder) {
        geocoderForTest = geocoder;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation result = new AMapLocation("lbs");
        result.setErrorCode(code);
        result.setErrorInfo(info);
        return result;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
