// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClientOption), which no registry serves.
package com.amap.api.location;

/**
 * Settings of an {@link AMapLocationClient}. By default the client keeps locating every
 * {@link #getInterval()} ms until stopped; the SignIn purpose asks for a single fix.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    public enum AMapLocationPurpose {
        SignIn, Sport, Transport
    }

    /**
     * Mode, GPS-first and HTTP timeout are only stored, and AMapLocationClient reads none of them;
     * the real SDK uses them to choose how it locates.
     */
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private AMapLocationPurpose locationPurpose;
    private long interval = 2000;
    private boolean gpsFirst = false;
    private boolean needAddress = true;
    private long httpTimeOut = 30000;
    private boolean onceLocation = false;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    /**
     * SignIn is the single-fix scenario: one result per startLocation.
     */
    public void setLocationPurpose(AMapLocationPurpose purpose) {
        this.locationPurpose = purpose;
        if (purpose == AMapLocationPurpose.SignIn) {
            onceLocation = true;
        }
    }

    public AMapLocationPurpose getLocationPurpose() {
        return locationPurpose;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public boolean isGpsFirst() {
        return gpsFirst;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
        return this;
    }

    public long getHttpTimeOut() {
        return httpTimeOut;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }
}
